/*
 * Bottom sheet dialog with one button per option title and a cancel button last, set up through
 * chained setters and shown through the FragmentManager given to createBuilder under the tag
 * "actionSheet". onCreateDialog builds a vertical panel of buttons in a title-less dialog pinned
 * to the bottom at full width. Every button dismisses the sheet; only the option buttons reach the
 * listener, with their index into the titles.
 */
package com.Tornefen.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * iOS 7 风格的底部菜单
 */
public class ActionSheet extends DialogFragment {

	/**
	 * Kept so that show() needs no arguments; set only in createBuilder.
	 */
	private FragmentManager mFragmentManager;
	private String mCancelTitle;
	/**
	 * Must be set before the dialog is created, since onCreateDialog reads its length.
	 */
	private String[] mTitles;
	private boolean mCancelableOnTouchOutside;
	private ActionSheetListener mListener;

	public interface ActionSheetListener {
		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static ActionSheet createBuilder(Context context, FragmentManager fragmentManager) {
		ActionSheet actionSheet = new ActionSheet();
		actionSheet.mFragmentManager = fragmentManager;
		// The fields live only on this instance and not in arguments, so retaining it keeps titles
		// and listener across a configuration change instead of coming back null.
		actionSheet.setRetainInstance(true);
		return actionSheet;
	}

	public ActionSheet setCancelButtonTitle(String title) {
		mCancelTitle = title;
		return this;
	}

	public ActionSheet setOtherButtonTitles(String... titles) {
		mTitles = titles;
		return this;
	}

	public ActionSheet setCancelableOnTouchOutside(boolean cancelable) {
		mCancelableOnTouchOutside = cancelable;
		return this;
	}

	public ActionSheet setListener(ActionSheetListener listener) {
		mListener = listener;
		return this;
	}

	public void show() {
		show(mFragmentManager, "actionSheet");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		// 10 dp in pixels; at xhdpi, density 2, that is 20 px.
		int padding = (int) DeviceUtils.dipToPx(10);
		panel.setPadding(padding, padding, padding, padding);
		// Runs one step past the titles: with 2 titles, i = 0 and 1 are options and i = 2 is the
		// cancel button showing mCancelTitle.
		for (int i = 0; i <= mTitles.length; i++) {
			final int index = i;
			Button button = new Button(getActivity());
			button.setText(i < mTitles.length ? mTitles[i] : mCancelTitle);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing for every button means cancel needs no branch of its own; index
					// == mTitles.length then skips the listener.
					dismiss();
					if (index < mTitles.length) {
						mListener.onOtherButtonClick(ActionSheet.this, index);
					}
				}
			});
			panel.addView(button);
		}
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
		// Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the panel a
		// full-width strip at the screen's bottom edge.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
