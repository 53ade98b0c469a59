/*
 * A LinearLayout that inflates an icon and an EditText into itself, binds both, and applies hint,
 * input type and icon from XML attributes. Its public methods forward hint, text and error calls
 * to the inner EditText, so initiate must have run first.
 */
package com.pelvanix.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;

public class CustomEditText extends LinearLayout {

    @BindView(R.id.et_custom_edittext)
    EditText etCustomEdittext;

    @BindView(R.id.et_drawable)
    ImageView etDrawable;

    public CustomEditText(Context context) {
        // This constructor does not call initiate, so the inner views stay unbound until a caller
        // does.
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate(context, attrs);
    }

    public void initiate(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_edittext, this, true);
        // With attachToRoot true, inflate returns this layout, so view and this are the same
        // object and binding finds the children under it.
        ButterKnife.bind(view, this);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomEditText, 0, 0);

        String text;
        int drawable;
        int inputType;

        try {
            text = attributes.getString(R.styleable.CustomEditText_cetText);
            // Unset attributes fall back to ic_mail_24dp and InputType.TYPE_NULL; an unset cetText
            // gives a null hint, so none is shown.
            drawable = attributes.getResourceId(R.styleable.CustomEditText_cetLeftIcon, R.drawable.ic_mail_24dp);
            inputType = attributes.getInt(R.styleable.CustomEditText_cetInputType, InputType.TYPE_NULL);
        } finally {
            attributes.recycle();
        }

        invalidate();
        requestLayout();
        etCustomEdittext.setHint(text);
        etCustomEdittext.setInputType(inputType);
        etDrawable.setImageResource(drawable);

    }

    public void setError(String msg) {
        invalidate();
        requestLayout();
        etCustomEdittext.setError(msg);
    }

    public void hideError() {
        invalidate();
        requestLayout();
        etCustomEdittext.setError(null);
    }

    public void setHint(String hint) {
        etCustomEdittext.setHint(hint);
    }

    public void setHint(int resId) {
        etCustomEdittext.setHint(resId);
    }

    public String getText() {
        // Leading and trailing whitespace is removed, so "  a b " becomes "a b".
        return etCustomEdittext.getText().toString().trim();
    }

    public void setText(String value) {
        etCustomEdittext.setText(value);
    }
}
