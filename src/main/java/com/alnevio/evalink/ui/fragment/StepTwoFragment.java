/*
 * Collects a five-character agents id on the second step of an add flow and hands control back to
 * the listener with step number 2. The typed value goes into the static
 * EvaApplication.newAgentsId, both whenever the text reaches five characters and again when the
 * next button passes its checks. Later steps therefore read the id from that shared field, not
 * from this fragment.
 */
package com.alnevio.evalink.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.listener.OnNextStepListener;
import com.alnevio.utils.EvaLog;

public class StepTwoFragment extends Fragment {
	private Activity aty;
	private EditText AgentsIdEditText;
	private Button nextStep;
	private OnNextStepListener listener;
	
	public StepTwoFragment() {
		super();
	}
	
	/**
	 * Lets the creator supply the listener directly; onAttach then keeps it and does not cast the
	 * activity.
	 */
	public StepTwoFragment(OnNextStepListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		aty = activity;
		// A fragment the system restores comes back through the no-arg constructor; its host
		// activity is then the listener.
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
		View mView = inflater.inflate(R.layout.fragment_add_step_two, container, false);
		AgentsIdEditText = (EditText) mView.findViewById(R.id.et_agentsid);
		
		AgentsIdEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only an exact length of five updates the shared id; shorter or longer text
				// leaves whatever value was stored before in place.
				if(s.length()==5){
					EvaApplication.newAgentsId = s.toString();
					EvaLog.d(s.toString());
				}
			}
		});
		
		nextStep = (Button) mView.findViewById(R.id.bt_next_step_two);
		nextStep.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text and any length other than five both show the same toast and stay on
				// this step. For example, "1234" fails the second check, while "12345" is stored
				// and reaches onNext(2).
				if (TextUtils.isEmpty(AgentsIdEditText.getText().toString())) {
					Toast.makeText(aty, "请输入正确的服务商号", Toast.LENGTH_SHORT).show();
					return;
				}  else if(AgentsIdEditText.getText().toString().length()!=5){
					Toast.makeText(aty, "请输入正确的服务商号", Toast.LENGTH_SHORT).show();
				}else {
					EvaApplication.newAgentsId = AgentsIdEditText.getText().toString();
					listener.onNext(2);
				}
			}
		});
		
		return mView;
	}
	
}
