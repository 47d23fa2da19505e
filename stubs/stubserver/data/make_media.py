#!/usr/bin/env python3
"""Stand-in server data (not app code): writes the small media files the stand-in server serves
from stubs/stubserver/data/media - solid-colour PNG posters and photos (zlib+struct, no PIL), a
short WAV tone and, when ffmpeg is installed, JPEG copies and a tiny MP4 clip. Run from anywhere:
    python3 stubs/stubserver/data/make_media.py
"""
import os
import shutil
import struct
import subprocess
import wave
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
MEDIA = os.path.join(HERE, "media")


def png(path, width, height, colour, band):
    """A solid colour image with a darker horizontal band, so posters tell apart at a glance."""
    rows = []
    for y in range(height):
        c = band if height // 3 <= y < height // 3 + max(2, height // 8) else colour
        rows.append(b"\x00" + bytes(c) * width)
    raw = b"".join(rows)

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xffffffff)

    data = b"\x89PNG\r\n\x1a\n"
    data += chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(raw, 9))
    data += chunk(b"IEND", b"")
    with open(path, "wb") as f:
        f.write(data)


def tone(path, seconds=1.0, freq=440, rate=8000):
    import math
    frames = bytearray()
    for i in range(int(seconds * rate)):
        v = int(12000 * math.sin(2 * math.pi * freq * i / rate))
        frames += struct.pack("<h", v)
    with wave.open(path, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(bytes(frames))


COLOURS = [
    ((220, 60, 60), (120, 20, 20)),    # red
    ((60, 160, 80), (20, 80, 40)),     # green
    ((60, 100, 220), (20, 40, 120)),   # blue
    ((230, 170, 40), (130, 90, 10)),   # amber
    ((150, 80, 200), (70, 30, 110)),   # purple
    ((40, 170, 180), (10, 90, 100)),   # teal
]


def main():
    os.makedirs(MEDIA, exist_ok=True)
    for i in range(1, 7):
        png(os.path.join(MEDIA, "poster_a%d.png" % i), 160, 90, *COLOURS[(i - 1) % 6])
        png(os.path.join(MEDIA, "poster_v%d.png" % i), 160, 90, *COLOURS[i % 6])
    for i in range(1, 11):
        png(os.path.join(MEDIA, "photo_%d.png" % i), 90, 120, *COLOURS[(i + 2) % 6])
    tone(os.path.join(MEDIA, "tone.wav"))
    ffmpeg = shutil.which("ffmpeg")
    if ffmpeg:
        for i in range(1, 11):
            src = os.path.join(MEDIA, "photo_%d.png" % i)
            subprocess.run([ffmpeg, "-y", "-loglevel", "error", "-i", src,
                            os.path.join(MEDIA, "photo_%d.jpg" % i)], check=True)
            os.remove(src)
        subprocess.run([ffmpeg, "-y", "-loglevel", "error",
                        "-f", "lavfi", "-i", "testsrc=size=160x90:rate=10:duration=2",
                        "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                        "-c:v", "libx264", "-pix_fmt", "yuv420p", "-profile:v", "baseline",
                        "-c:a", "aac", "-b:a", "32k", "-shortest", "-movflags", "+faststart",
                        os.path.join(MEDIA, "clip.mp4")], check=True)


if __name__ == "__main__":
    main()
