/*
 * Shows a contact sheet with the app version and phone, email and website rows that open the
 * dialer, a mail chooser or a browser. On view creation it binds the views, starts GetWebInfo,
 * then attaches the click listeners. GetWebInfo shows a progress dialog and makes a SOAP "GetInfo"
 * call. If the call succeeds, it splits the ">>"-separated Data into contact values, shows them
 * and stores them in the local database; if the call reports an error or returns nothing, it falls
 * back to the stored values. Email and webUrl are set by that callback and read by the listeners,
 * so a tap before it finishes uses their empty defaults.
 */
package base.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.models.ParentPojo;
import base.models.PropertyInfo;
import base.utils.CommonVariables;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.support.parser.SoapHelper;

import org.json.JSONObject;

public class AboutBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "ActionBottomDialog";

    private ImageView ivDropDown;
    private String Email = "";
    private String webUrl = "";
    /**
     * Shown as the version when the package lookup in setObjects throws; otherwise replaced by the
     * package's versionName.
     */
    private String Appverison = "1.0";
    private LinearLayout layout_email, layout_phone, layout_powered;
    private TextView textViewNumber, subname, versionTv,websitelabel;
    private SweetAlertDialog mProgressDialog;
    private RelativeLayout policyRl;
    private ParentPojo p = new ParentPojo();
    /**
     * Regex character class matching a comma, backslash, forward slash or hyphen. It splits the
     * displayed phone text into separate numbers: "0111/0222" gives two entries.
     */
    private static final String REGEX_NUMBER_SEPERATORS = "[\\,\\\\\\/\\-]";
    private SharedPreferences sharedPreferences;

    public static AboutBottomSheet newInstance() {
        return new AboutBottomSheet();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setObjects runs here, before onCreateView, so Appverison already holds the real version
        // when init writes it into versionTv.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.MyDialog);
        setObjects();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // init must run before the task and the listeners, because onPostExecute and every
        // listener use view fields that init assigns.
        new GetWebInfo().execute();
        listener();
    }

    private void setObjects() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        try {
            // Reads this app's own package info; any exception leaves the "1.0" default in place.
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            Appverison = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listener() {
        layout_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    // Uses Email as filled by GetWebInfo; before that callback it is "", so the
                    // URI carries no address.
                    emailIntent.setData(Uri.parse("mailto:" + Email));
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = textViewNumber.getText().toString();

                // A hyphen is also a separator, so "0123-456" splits into two entries. Each entry
                // is trimmed before dialing, which drops spaces left after commas, as in "0111,
                // 0222".
                final String[] numbers = number.split(REGEX_NUMBER_SEPERATORS);
                // split never returns null. A single entry, including the empty text case, skips
                // the picker and dials that text directly.
                if (numbers != null && numbers.length > 1) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Select Number")
                            .setItems(numbers, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_DIAL only opens the dialer with the number filled in
                                    // and places no call. It is started through the picker
                                    // dialog's context, because this sheet is dismissed right
                                    // after the picker is shown.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", numbers[which].trim(), null));
                                    ((AlertDialog) dialog).getContext().startActivity(intent);
                                }
                            }).show();
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number.trim(), null));
                    startActivity(intent2);
                }
                // Runs in both branches, so the sheet closes at once whether the dialer or the
                // picker was opened.
                dismiss();
            }
        });
        layout_powered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!webUrl.toLowerCase().contains("http"))
                        webUrl = "http://" + webUrl;
                    Uri webaddress = Uri.parse(webUrl);
                    Intent gotoWeb = new Intent(Intent.ACTION_VIEW, webaddress);
                    startActivity(gotoWeb);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        policyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void init(View view) {

        versionTv = view.findViewById(R.id.versionTv);
        ivDropDown = view.findViewById(R.id.ivDropDown);
        versionTv.setText("V " + Appverison);
        // A blank versionName hides the version label; "V " alone is never shown.
        versionTv.setVisibility(Appverison.trim().equals("") ? View.GONE : View.VISIBLE);

        policyRl = view.findViewById(R.id.policyRl);
        layout_email = view.findViewById(R.id.layout_email);
        layout_phone = view.findViewById(R.id.layout_phone);
        layout_powered = view.findViewById(R.id.layout_powered);
        textViewNumber = view.findViewById(R.id.txtCall);
        websitelabel = view.findViewById(R.id.websitelabel);
        websitelabel.setText(p.getWebsite());

        ivDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mProgressDialog.dismiss();
            }
        });


    }

    /**
     * Runs the contact-info request off the main thread. onPreExecute and onPostExecute run on the
     * main thread, so they can touch the dialog and the views.
     */
    private class GetWebInfo extends AsyncTask<Void, Void, String> {
        private static final String METHOD_NAME = "GetInfo";
        private static final String SOAP_ACTION = "http://tempuri.org/GetInfo";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Skips creating the dialog when the fragment is not attached, since there is no
                // activity to show it in. mProgressDialog then stays null, which onPostExecute
                // checks for.
                if (!isAdded()) {
                    return;
                }
                mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                mProgressDialog.setTitleText(p.getGettingInformation());
                mProgressDialog.setContentText(p.getPleaseWait());
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = "";
            try {
                // Sends the client id as an integer and an "encKey" string built from the same id
                // plus a fixed suffix.
                response = new SoapHelper.Builder(2, getActivity())
                        .setMethodName(METHOD_NAME)
                        .setSoapAction(SOAP_ACTION)
                        .addProperty("defaultClientId", CommonVariables.clientid, PropertyInfo.INTEGER_CLASS)
                        .addProperty("encKey", CommonVariables.clientid + "ENC_KEY_SUFFIX", PropertyInfo.STRING_CLASS)
                        .getResponse();
            } catch (Exception e) {
                // On failure the response stays "", which onPostExecute handles with the
                // stored-values fallback.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed only while attached, so the dialog is not touched after the fragment
                // is gone.
                if (mProgressDialog != null && isAdded()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (result != null && !result.isEmpty() && isAdded()) {
                    JSONObject jObj = new JSONObject(result);
                    // If the server reports an error, the values saved by an earlier successful
                    // call are used. Index 0 is the number, 1 the email and 2 the website, and the
                    // email goes into the t2 label.
                    if (jObj.getBoolean("HasError")) {
                        try {
                            DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                            String[] infoVal = new DatabaseOperations(dbHelper).getInfoValues();
                            if (infoVal != null && isAdded()) {
                                textViewNumber.setText(infoVal[0]);
                                ((TextView)getView().findViewById(R.id.txtWebsite)).setText(infoVal[2]);
                                ((TextView)getView().findViewById(R.id.t2)).setText(infoVal[1]);
                                Email = infoVal[1];
                                webUrl = infoVal[2];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The expected Data layout is number, email, website and a fourth value,
                        // joined by ">>". For example "0123>>a>>w>>x" gives four parts. With fewer
                        // than four parts nothing is shown or stored.
                        String data = jObj.getString("Data");
                        String[] parts = data.split(">>");
                        if (parts != null && parts.length >= 4 && isAdded()) {
                            try {
                                ((TextView)getView().findViewById(R.id.txtCall)).setText(parts[0]);
                                Email = parts[1];
                                // An empty website hides the website row and leaves webUrl and the
                                // t2 label unchanged.
                                if (parts[2].equals(null) || parts[2].equals("")) {
                                    getView().findViewById(R.id.layout_powered).setVisibility(View.GONE);
                                } else {
                                    ((TextView)getView().findViewById(R.id.txtWebsite)).setText(parts[2]);
                                    ((TextView)getView().findViewById(R.id.t2)).setText(parts[1]);
                                    webUrl = parts[2];
                                }
                                DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                                // Stores all four values even when the website is empty, so later
                                // error or empty responses can fall back on them.
                                new DatabaseOperations(dbHelper).inserInfo(parts[0], parts[1], parts[2], parts[3]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Covers a null or empty result and a detached fragment. Unlike the error
                    // branch, this one writes the email into txtEmail rather than t2.
                    try {
                        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                        String[] infoVal = new DatabaseOperations(dbHelper).getInfoValues();
                        if (infoVal != null && isAdded()) {
                            ((TextView)getView().findViewById(R.id.txtCall)).setText(infoVal[0]);
                            ((TextView)getView().findViewById(R.id.txtEmail)).setText(infoVal[1]);
                            ((TextView)getView().findViewById(R.id.txtWebsite)).setText(infoVal[2]);
                            Email = infoVal[1];
                            webUrl = infoVal[2];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
