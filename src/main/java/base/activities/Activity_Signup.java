package base.activities;

import java.util.regex.Pattern;

/**
 * Sign-up lives in My Garage's bottom sheets; this holds the e-mail pattern they check against.
 */
public class Activity_Signup {
    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
}
