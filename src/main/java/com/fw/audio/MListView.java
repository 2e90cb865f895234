package com.fw.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fw.primetracking.R;

/** ListView with one header row; pulling the list down at its top asks for older items. */
public class MListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private TextView header;
	private float downY;
	private boolean loading;

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		// The padding keeps the header tall even when its text is empty.
		header.setPadding(0, 20, 0, 20);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Call this after every load. Until then, further pulls are ignored.
	 */
	public void onRefreshComplete() {
		loading = false;
		header.setText("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !loading && loadMoreListener != null
				&& getFirstVisiblePosition() == 0 && ev.getY() - downY > header.getHeight()) {
			// Set before calling the listener, so a second pull during the load does nothing.
			loading = true;
			header.setText(R.string.loading);
			loadMoreListener.onLoadMore();
		}
		// Every event still reaches ListView, so the pull also scrolls the list.
		return super.onTouchEvent(ev);
	}
}
