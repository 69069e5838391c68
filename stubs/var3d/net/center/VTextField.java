/*
 * Replacement of the Var3D UI framework's VTextField: a scene2d TextField whose Enter key calls
 * the listener's shouldReturn; first responder is the stage's keyboard focus.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Only shouldReturn of the stored listener is ever called, and the keyboard-type and return-key
 * setters have empty bodies.
 */
public class VTextField extends TextField {
	private VTextFieldListener listener;

	public interface VTextFieldListener {
		void keyboardWillShow(VTextField textField, boolean showing, float keyboardHeight);

		void didBeginEditing(VTextField textField);

		void didEndEditing(VTextField textField);

		String onEditingChanged(VTextField textField);

		boolean shouldReturn(VTextField textField);
	}

	public VTextField(String text, TextFieldStyle style) {
		super(text, style);
		setTextFieldListener(new TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char c) {
				if ((c == '\r' || c == '\n') && listener != null) {
					listener.shouldReturn(VTextField.this);
				}
			}
		});
	}

	public void setKeyboardType(KeyboardType type) {
	}

	public void setReturnKeyType(ReturnKeyType type) {
	}

	public void setVTextFieldListener(VTextFieldListener listener) {
		this.listener = listener;
	}

	public void becomeFirstResponder() {
		if (getStage() != null) {
			getStage().setKeyboardFocus(this);
		}
	}

	public void resignFirstResponder() {
		if (getStage() != null && getStage().getKeyboardFocus() == this) {
			getStage().setKeyboardFocus(null);
		}
	}
}
