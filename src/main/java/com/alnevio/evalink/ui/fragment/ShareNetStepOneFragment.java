/*
 * First step of a network-sharing flow: the user enters an SSID and a password, and the Next
 * button copies both into static fields on Constants before reporting step 1 to an
 * OnNextStepListener. The listener comes from the one-argument constructor or, when that was not
 * used, from the host activity in onAttach.
 */
package com.alnevio.evalink.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnevio.evalink.Constants;
import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnNextStepListener;

public class ShareNetStepOneFragment extends Fragment {
	private Activity activity;
	private EditText ssid;
	private EditText pass;
	private Button nextStep;
	/**
	 * If this is still null at attach time, the host activity must implement OnNextStepListener,
	 * or the cast in onAttach throws ClassCastException.
	 */
	private OnNextStepListener listener;

	/**
	 * Used when the fragment is created without arguments; listener stays null until onAttach
	 * fills it.
	 */
	public ShareNetStepOneFragment() {
		
	}
	
	/**
	 * The listener is supplied through this constructor; the lint check against non-default
	 * fragment constructors is suppressed here. A fragment the framework restores takes its
	 * activity as the listener in onAttach.
	 */
	@SuppressLint("ValidFragment")
	public ShareNetStepOneFragment(OnNextStepListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if (listener == null) {
			listener = (OnNextStepListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_share_net_step_one,
				container, false);
		ssid = (EditText) view.findViewById(R.id.et_share_wifi_ssid);
		pass = (EditText) view.findViewById(R.id.et_share_wifi_pass);
		nextStep = (Button) view.findViewById(R.id.bt_share_net_next_one);
		nextStep.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The entered text is passed on through static Constants fields rather than
				// through the callback, so later steps read it from there.
				Constants.ApName = ssid.getText().toString();
				Constants.ApPassword = pass.getText().toString();
				// Runs only after both fields are stored, so a handler that reads Constants sees
				// the text just entered.
				listener.onNext(1);
			}
		});
		return view;
	}
}
