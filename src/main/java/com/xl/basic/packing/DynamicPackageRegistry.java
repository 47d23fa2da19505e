/*
 * Builds a key-to-package-name map from marker entries under META-INF/ in the app's source
 * archive. The constructor scans the archive, parseEntry turns each .vbuddy or .xlvbuddy entry
 * name into a PackageEntry, and getPackageName looks a key up, falling back to the caller's value.
 */
package com.xl.basic.packing;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DynamicPackageRegistry implements PackingSource<PackingSource> {

    public boolean loaded = false;
    public Map<String, PackageEntry> entries = new HashMap<>();
    public File packageFile;

    public DynamicPackageRegistry() {
        packageFile = FeedsHelper.getAppSourceFile();
        if (!loaded) {
            loaded = true;

            // Scan META-INF of the package file for marker entries
            File softwareDir = packageFile;
            List<PackageEntry> entryList = new ArrayList<>();
            ZipFile zipFile = null;
            try {
                // If opening or reading the archive throws IOException, the scan stops and only
                // the entries collected so far are registered.
                zipFile = new ZipFile(softwareDir);

                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (TextUtils.isEmpty(name) || !name.startsWith("META-INF/")) {
                        continue;
                    }

                    // Only names with these suffixes reach parseEntry, and a null result, from an
                    // empty key or a missing dot, is dropped.
                    if (name.endsWith(".vbuddy") || name.endsWith(".xlvbuddy")) {
                        PackageEntry packageEntry = parseEntry(name);
                        if (packageEntry != null) {
                            entryList.add(packageEntry);
                        }
                    }
                }
            } catch (IOException ig) {

            } finally {
                CommonUtils.closeQuietly(zipFile);
            }

            if (!CommonUtils.isEmpty(entryList)) {
                for (PackageEntry entry : entryList) {
                    if (entry == null) {
                        continue;
                    }
                    // Later entries with the same key replace earlier ones; every .vbuddy entry
                    // shares the key dynamic_package_key, so the last one scanned wins.
                    this.entries.put(entry.key, entry);
                }
            }
        }
    }

    public static PackageEntry parseEntry(String entryName) {
        String fileName = CommonUtils.getFileName(entryName);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        PackageEntry entry = null;

        if (fileName.endsWith(".vbuddy")) {
            // Seven characters is the length of ".vbuddy": for com.example.app.vbuddy the package
            // name is com.example.app, stored under the fixed key dynamic_package_key.
            String key = fileName.substring(0, fileName.length() - 7);
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            entry = new PackageEntry("dynamic_package_key", key);
        } else {
            // Two splits at the last dot: com.example.app.tag.xlvbuddy gives com.example.app.tag,
            // then package com.example.app under key tag; tag.xlvbuddy has no second dot and
            // yields null.
            String[] items = splitAtLastDot(fileName);
            if (items == null || items.length == 0) {
                return null;
            }

            String key = items[0];
            String[] keyItems = splitAtLastDot(key);
            if (keyItems == null) {
                return null;
            }
            String packageName = keyItems[0];
            key = keyItems[1];
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(key)) {
                entry = new PackageEntry(key, packageName);
            }
        }
        return entry;
    }

    /**
     * Returns the parts before and after the last dot, or null when there is none; a.b becomes
     * {"a", "b"}.
     */
    public static String[] splitAtLastDot(String src) {
        int index = src.lastIndexOf('.');
        if (index < 0) {
            return null;
        }
        return new String[]{src.substring(0, index), src.substring(index + 1)};
    }

    /**
     * Unknown keys return origin unchanged, so callers get their own default when no marker
     * matched.
     */
    public String getPackageName(String key, String origin) {
        PackageEntry entry = entries.get(key);
        if (entry == null) {
            return origin;
        }
        return entry.packageName;
    }

    public static class PackageEntry {

        public PackageEntry(String key, String packageName) {
            this.packageName = packageName;
            this.key = key;
        }

        public String key;
        public String packageName;
    }
}
