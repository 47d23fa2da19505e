/*
 * Renders a feedback chat as a RecyclerView list, choosing the self or other bubble layout from
 * each item's role and setting timestamps, colors and send-state controls at bind time. The
 * adapter's listener is copied into every holder on bind, and the holder's click listeners read it
 * back through getListener, so taps do nothing before the first bind. The resend and delete
 * buttons share one ItemActionClickListener, while every holder's bubble container routes taps to
 * a RetryClickListener.
 */
package com.alvotia.news.settings.misc.feedback;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.R;

import com.xl.basic.coreutils.misc.FeedsHelper;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {
	/**
	 * A null list shows as empty, and because getItemCount then returns 0, the other methods never
	 * index into it.
	 */
	public List<FeedbackChatItem> items;

	public FeedbackAdapter(List<FeedbackChatItem> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The role is the view type: 1 inflates the self layout and any other value the other
		// layout, so the two layouts are recycled separately.
		return items.get(position).role;
	}

	/**
	 * Copied into each holder on bind; the click listeners cast it to FeedbackItemListener, so it
	 * must be one.
	 */
	public FeedbackAdapterListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FeedbackViewHolder feedbackHolder = (FeedbackViewHolder) holder;
		FeedbackChatItem item = items.get(position);
		long deltaTime = 0;
		if (position > 0) {
			// Timestamps are in seconds: the gap is compared with 600 and scaled by 1000 for the
			// date label.
			deltaTime = item.timestamp - items.get(position - 1).timestamp;
		}
		feedbackHolder.listener = listener;
		final long SHOW_TIME_INTERVAL_TEN_MINUTES = 10 * 60;
		feedbackHolder.timeText.setVisibility(View.GONE);
		if (position > 0) {
			// Only gaps above ten minutes get a label: a previous item at 1000 and this one at
			// 1700 give 700 > 600, so it shows, while a gap of exactly 600 does not; row 0 always
			// shows a label.
			if (deltaTime > SHOW_TIME_INTERVAL_TEN_MINUTES) {
				feedbackHolder.timeText.setVisibility(View.VISIBLE);
				feedbackHolder.timeText.setText(FeedsHelper.getDateLabel(item.timestamp * 1000L));
			}
		} else {
			feedbackHolder.timeText.setVisibility(View.VISIBLE);
			feedbackHolder.timeText.setText(FeedsHelper.getDateLabel(item.timestamp * 1000L));
		}
		feedbackHolder.contentText.setText(item.content);
		if (item.role == 1) {
			feedbackHolder.avatarImage.setImageResource(R.drawable.feedback_default_avatar);
			// Both buttons share this listener, which ignores which view was clicked and acts on
			// the item's state and role.
			ItemActionClickListener clickListener = new ItemActionClickListener(feedbackHolder);
			feedbackHolder.resendButton.setOnClickListener(clickListener);
			feedbackHolder.deleteButton.setOnClickListener(clickListener);
			feedbackHolder.contentText.setBackgroundResource(R.drawable.feedback_me);
			feedbackHolder.contentText.setTextColor(Color.WHITE);
			// State 2 shows the resend button and 1 the progress bar; any other state, such as 3
			// after a successful send, hides both.
			switch (item.state) {
				case 2:
					feedbackHolder.progressBar.setVisibility(View.GONE);
					feedbackHolder.resendButton.setVisibility(View.VISIBLE);
					break;
				case 1:
					feedbackHolder.progressBar.setVisibility(View.VISIBLE);
					feedbackHolder.resendButton.setVisibility(View.GONE);
					break;
				default:
					feedbackHolder.progressBar.setVisibility(View.GONE);
					feedbackHolder.resendButton.setVisibility(View.GONE);
					break;
			}
		} else {
			feedbackHolder.contentText.setBackgroundResource(R.drawable.feedback_other);
			feedbackHolder.contentText.setTextColor(
					feedbackHolder.contentText.getResources().getColor(R.color.fb_content_color));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 1 ? FeedbackViewHolder.createSelfViewHolder(parent) : FeedbackViewHolder
				.createOtherViewHolder(parent);
	}

	static class FeedbackViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 时间
		 */
		public TextView timeText;
		/**
		 * 用户头像
		 */
		public ImageView avatarImage;
		/**
		 * 内容区域
		 */
		public TextView contentText;
		/**
		 * 容器
		 */
		public View container;
		/**
		 * 发送中进度条
		 */
		public ProgressBar progressBar;
		/**
		 * 发送失败，重发按钮
		 */
		public TextView resendButton;
		/**
		 * 删除消息
		 */
		public View deleteButton;

		public FeedbackAdapterListener listener;

		public FeedbackViewHolder(View itemView) {
			super(itemView);

			timeText = (TextView) itemView.findViewById(R.id.feed_share_time);
			avatarImage = (ImageView) itemView.findViewById(R.id.feed_user_avatar);
			contentText = (TextView) itemView.findViewById(R.id.feed_content);
			container = itemView.findViewById(R.id.feedback_item_container);
			progressBar = (ProgressBar) itemView.findViewById(R.id.send_progress);
			resendButton = (TextView) itemView.findViewById(R.id.retry_send);
			deleteButton = itemView.findViewById(R.id.delete);
			container.setOnClickListener(new RetryClickListener(this));
		}

		public static FeedbackViewHolder createOtherViewHolder(ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_feedback_other, parent, false);
			return new FeedbackViewHolder(view);
		}

		public static FeedbackViewHolder createSelfViewHolder(ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_feedback_self, parent, false);
			return new FeedbackViewHolder(view);
		}

		public static FeedbackAdapterListener getListener(FeedbackViewHolder holder) {
			return holder.listener;
		}
	}

	public interface FeedbackAdapterListener {

	}
}
