package com.alnevio.evalink.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnNextStepListener;

/**
 * First step of the add flow: it shows what to prepare, and its button calls the listener with
 * step number 1.
 */
public class StepOneFragment extends Fragment {
	private OnNextStepListener listener;

	public StepOneFragment() {
		super();
	}

	public StepOneFragment(OnNextStepListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_add_step_one, container, false);
		// A fragment the system restores has no listener; its host activity is then the listener.
		if (listener == null) {
			listener = (OnNextStepListener) getActivity();
		}
		mView.findViewById(R.id.bt_next_step_one).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onNext(1);
			}
		});
		return mView;
	}
}
