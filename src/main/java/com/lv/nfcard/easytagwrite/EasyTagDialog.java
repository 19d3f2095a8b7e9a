package com.lv.nfcard.easytagwrite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lv.nfcard.R;

/**
 * Dialog whose whole look is set by EasyTagDialogBuilder; the constructors only pass the theme on
 * to Dialog.
 */
public class EasyTagDialog extends Dialog {

	/**
	 * Every field is optional and nothing is inflated until create(), so setters can be called in
	 * any order and a later call overwrites an earlier one.
	 */
	public static class EasyTagDialogBuilder {
		private Context context;
		private String title;
		private String message;
		private Drawable icon;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener positiveButtonListener;
		private OnClickListener negativeButtonListener;

		public EasyTagDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Set the EasyTagDialog message from String
		 */
		public EasyTagDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the EasyTagDialog message from resource
		 */
		public EasyTagDialogBuilder setMessage(int message) {
			// getText returns a CharSequence, so the resource must be plain text; styled text is
			// not a String and this cast throws ClassCastException.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the EasyTagDialog title from resource
		 */
		public EasyTagDialogBuilder setTitle(int title) {
			// Same plain-text rule as setMessage(int) applies to title resources.
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the EasyTagDialog title from String
		 */
		public EasyTagDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the EasyTagDialog icon from resource
		 */
		public EasyTagDialogBuilder setIcon(int icon) {
			this.icon = context.getResources().getDrawable(icon);
			return this;
		}

		/**
		 * Set the EasyTagDialog icon from Drawable
		 */
		public EasyTagDialogBuilder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}

		/**
		 * Set the content from inflated view
		 */
		public EasyTagDialogBuilder setContentView(View v) {
			// Used only when no message is set; a non-null message always wins over this view.
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public EasyTagDialogBuilder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			// Same plain-text rule as setMessage(int); the listener may be null.
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public EasyTagDialogBuilder setPositiveButton(
				String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public EasyTagDialogBuilder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public EasyTagDialogBuilder setNegativeButton(
				String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonListener = listener;
			return this;
		}

		/**
		 * Create the custom EasyTagDialog
		 */
		public EasyTagDialog create() {
			// Each call inflates a fresh layout into a new dialog, so one builder can create
			// several dialogs. A null icon hides the image, a null button text hides that button,
			// and a null title leaves the title blank.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the EasyTagDialog with the custom Theme
			final EasyTagDialog dialog = new EasyTagDialog(context,
					R.style.Dialog);
			// Inflated without a parent; the LayoutParams below give it full width and content
			// height.
			View layout = inflater.inflate(R.layout.easytagwritedialog, null);
			dialog.addContentView(layout, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// set the EasyTagDialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the EasyTagDialog icon
			if (icon != null) {
				((ImageView) layout.findViewById(R.id.imageView1))
						.setImageDrawable(icon);
			} else {
				layout.findViewById(R.id.imageView1).setVisibility(View.GONE);
			}
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				// A button with text but no listener stays visible and does nothing when pressed.
				// The dialog never dismisses itself on a button press, so the listener must call
				// dismiss().
				if (positiveButtonListener != null) {
					layout.findViewById(R.id.positiveButton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Passes the dialog being built, which is final so the
									// listener can capture it, with BUTTON_POSITIVE so a shared
									// listener can tell the buttons apart.
									positiveButtonListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonListener != null) {
					layout.findViewById(R.id.negativeButton)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Same listener contract as the positive button, with
									// BUTTON_NEGATIVE.
									negativeButtonListener
											.onClick(
													dialog,
													DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the EasyTagDialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			}
			// Replaces the whole content with the same layout, so the layout ends up as the
			// dialog's only content.
			dialog.setContentView(layout);
			return dialog;
		}
	}

	public EasyTagDialog(Context context, int theme) {
		super(context, theme);
	}

	public EasyTagDialog(Context context) {
		super(context);
	}
}
