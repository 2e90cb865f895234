// Stand-in for what Play services' MapFragment and StreetViewPanoramaFragment share: an empty view, and ready-callbacks posted once it exists.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

abstract class ViewReadyFragment extends Fragment {
	private final List<Runnable> waiting = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An empty FrameLayout, so nothing is drawn, unlike the real fragment's map view.
		return new FrameLayout(inflater.getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (Runnable r : waiting) post(r);
		waiting.clear();
	}

	/** Runs {@code r} on the main looper once this fragment's view exists. */
	final void whenViewReady(Runnable r) {
		if (getView() != null) post(r);
		else waiting.add(r);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
