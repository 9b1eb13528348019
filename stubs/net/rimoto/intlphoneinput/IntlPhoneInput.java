/*
 * Stand-in for the international phone input library (net.rimoto.intlphoneinput), which no
 * registry serves: a phone field for UK numbers whose parsing and validation are handed on to
 * libphonenumber.
 */
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class IntlPhoneInput extends LinearLayout {
    private static final String REGION = "GB";
    private final EditText input;

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("Mobile number");
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void setHintColor(int color) {
        input.setHintTextColor(color);
    }

    /** The number as typed. */
    public String getText() {
        return input.getText().toString();
    }

    /** The number in E.164 form, or null when it can't be read as a phone number. */
    public String getNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number == null ? null : PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && PhoneNumberUtil.getInstance().isValidNumber(number);
    }

    private Phonenumber.PhoneNumber parse() {
        try {
            return PhoneNumberUtil.getInstance().parse(getText(), REGION);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
