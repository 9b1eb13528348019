/*
 * Shows the user's selected saved vehicle with entry tiles, and runs the vehicle and account flows
 * reached from them in bottom sheets and SweetAlert dialogs. Vehicles are kept as a JSON list in
 * SharedPrefrenceHelper. The selected one is HomeFragment.selectedPos, mirrored in
 * vehicleSelectedIndex, and checkCustomerVehicle redraws the header from both. Adding a vehicle
 * starts with a registration lookup, then either posts it to the server when logged in or appends
 * it locally; deleting goes through the list adapter the same way. Logged-out taps open a
 * login-or-signup chooser: login calls Manager_Login and stores profile, card and payment
 * settings, while signup runs Manager_ValidateAppUser, Manager_Signup and then a code sheet
 * checked by Manager_AuthorizeAppUser with a 60-second resend countdown.
 */
package base.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.activities.Activity_Signup;
import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.listener.Listener_AddCustomerVechile;
import base.listener.Listener_AuthorizeAppUser;
import base.listener.Listener_GetVehicleRegistrationDetails;
import base.listener.Listener_Login;
import base.listener.Listener_OTP_Resend;
import base.listener.Listener_Signup;
import base.listener.Listener_ValidateAppUser;
import base.manager.Manager_AddCustomerMultiVehicle;
import base.manager.Manager_AddCustomerVehicle;
import base.manager.Manager_AuthorizeAppUser;
import base.manager.Manager_GetVehicleRegistrationDetails;
import base.manager.Manager_Login;
import base.manager.Manager_Signup;
import base.manager.Manager_ValidateAppUser;
import base.manager.Resend_AuthCode;
import base.models.CardJudoModel;
import base.models.CustomerVehicleModel;
import base.models.ResponseVehicleData;
import base.models.SettingsModel;
import base.models.User;
import base.models.UserModel;
import base.newui.HomeFragment;
import base.utils.CommonVariables;
import base.utils.Config;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.poovam.pinedittextfield.SquarePinField;
import com.tfb.fbtoast.FBToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import net.rimoto.intlphoneinput.IntlPhoneInput;

import org.json.JSONObject;

/**
 * The whole screen state lives in instance fields: selected index, timer, open sheets and
 * verification code. Many anonymous listeners read and write those same fields, including
 * callbacks that arrive after their sheet has closed. The hosting activity must be Fragment_Main,
 * because the tile listeners cast getActivity() to it.
 */
public class Fragment_My_Garage extends Fragment {

    /**
     * Public and static, so the value outlives this fragment and any class can read it. The active
     * tile sets it true, and the history and profile tiles set it false, each before asking the
     * host to switch screens.
     */
    public static boolean showActive=true;
    /**
     * Working copy of the vehicle list. Several methods replace this reference with a fresh list,
     * read from mHelper or parsed from a server reply, instead of editing it in place.
     */
    private ArrayList<CustomerVehicleModel> vehicleModelArrayList = new ArrayList<>();
    private RelativeLayout addRl,vehicleRl,activeCv,historyCv,userProfileCv;
    private ImageView backIv, menuIv;
    private View colorBg;
    /**
     * Header views for the selected vehicle's make/model, registration and size. They are written
     * by checkCustomerVehicle and by the add-vehicle reply.
     */
    private TextView CarBandP,vehicleNoTv,titleTv,ModelSizeTv;
    /**
     * Holds the saved vehicle list, settings model and card model. Most flows read from it and
     * write back to it rather than keeping data only in fields.
     */
    private SharedPrefrenceHelper mHelper;
    private DatabaseOperations mDatabaseOperations;
    /**
     * Default SharedPreferences. The "IsUserlogin" flag read from here decides on each tap whether
     * a flow talks to the server or only works locally.
     */
    private SharedPreferences sp;
    /**
     * Cached settings model, loaded in setObjects and reloaded after login and signup. Its server
     * ID goes out with vehicle requests, and an empty ID is sent as 0.
     */
    private SettingsModel userModel;
    private VehicleListAdapter vehicleAdapter;
    /**
     * Volume and seat count from the latest registration lookup, sent with the next vehicle add.
     * Both start at 0 and are not reset after an add.
     */
    double volume=0;
    int seats=0;

    /**
     * The helpers are built here, once per fragment instance, rather than in onCreateView.
     * getContext() is available because onCreate runs after the fragment is attached.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setObjects();
    }

    /**
     * Inflates the garage layout and binds the views before wiring listeners. The order matters
     * because listener() ends by calling checkCustomerVehicle, which writes to the views found in
     * init.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_my_garage,container,false);
        init(view);
        listener();
        return view;
    }

    /**
     * Creates the preference helper, default preferences, cached settings model and database
     * wrapper that the later flows use.
     */
    private void setObjects() {
        mHelper=new SharedPrefrenceHelper(getContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        userModel = mHelper.getSettingModel();
        mDatabaseOperations = new DatabaseOperations(new DatabaseHelper(getContext()));

    }

    /**
     * Looks up the header and tile views. The shared toolbar's back and menu icons are hidden and
     * its title is fixed for this screen.
     */
    private void init(View view){
        colorBg=view.findViewById(R.id.colorBg);
        vehicleRl=view.findViewById(R.id.vehicleRl);
        ModelSizeTv=view.findViewById(R.id.ModelSizeTv);
        vehicleNoTv=view.findViewById(R.id.vehicleNoTv);
        CarBandP=view.findViewById(R.id.carBand);
        addRl=view.findViewById(R.id.addRl);
        activeCv=view.findViewById(R.id.activeCv);
        historyCv=view.findViewById(R.id.historyCv);
        userProfileCv=view.findViewById(R.id.userProfileCv);

        backIv = view.findViewById(R.id.backIv);
        backIv.setVisibility(View.GONE);
        menuIv = view.findViewById(R.id.menuIv);
        menuIv.setVisibility(View.GONE);
        titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText("My Garage");

    }

    /**
     * Wires the four tiles and the vehicle header. Each tile first checks the "IsUserlogin"
     * preference and opens the login-or-signup chooser when it is false. The header opens the
     * vehicle list without that check, because selecting and deleting also work on the local list.
     */
    private void listener() {
        activeCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to false, so a fresh install with no saved flag is treated as logged
                // out.
                if (sp.getBoolean("IsUserlogin", false)) {
                    // The flag is set before the host's onItemClick runs, so whatever that call
                    // opens already sees the new value.
                    showActive=true;
                    ((Fragment_Main)getActivity()).onItemClick(null,null,1,0);
                } else {
                    showStartBottomSheet("Please login to add vehicles");
                }
            }
        });

        historyCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp.getBoolean("IsUserlogin", false)) {
                    // Same host call as the active tile, with 1 as the third argument; only
                    // showActive differs between the two tiles.
                    showActive=false;
                    ((Fragment_Main)getActivity()).onItemClick(null,null,1,0);
                } else {
                    showStartBottomSheet("Please login to add vehicles");
                }
            }
        });

        userProfileCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp.getBoolean("IsUserlogin", false)) {
                    // The profile tile also clears showActive, but passes 3 instead of 1.
                    showActive=false;
                    ((Fragment_Main)getActivity()).onItemClick(null,null,3,0);
                } else {
                    showStartBottomSheet("Please login to add vehicles");
                }
            }
        });

        // Adding a vehicle from this tile requires login; logged-out users get the chooser
        // instead.
        addRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp.getBoolean("IsUserlogin", false)) {
                    addVehicleBottomSheetBottomSheet();
                } else {
                    showStartBottomSheet("Please login to add vehicles");
                }
            }
        });


        // Opens the saved-vehicle list sheet.
        vehicleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleBottomSheetBottomSheet();
            }
        });
        // Draws the header from the saved list as soon as the listeners are in place, so each new
        // view reflects the stored selection.
        checkCustomerVehicle();
    }


    /**
     * Redraws the header from mHelper's saved list at index HomeFragment.selectedPos. An index
     * outside the list throws inside the try, so the header keeps its old text and
     * vehicleSelectedIndex is not synced. An empty list hides the header.
     */
    private void checkCustomerVehicle() {
        if (mHelper.getCustomerList().size() > 0) {
            vehicleRl.setVisibility(View.VISIBLE);
            try {
                // Each getter re-reads the saved list from mHelper. For example, make A and model
                // B display as "A/B".
                ModelSizeTv.setText(mHelper.getCustomerList().get(HomeFragment.selectedPos).getMake()+"/"+mHelper.getCustomerList().get(HomeFragment.selectedPos).getModel() );
                vehicleNoTv.setText(""+mHelper.getCustomerList().get(HomeFragment.selectedPos).getRegNo());
                CarBandP.setText(""+mHelper.getCustomerList().get(HomeFragment.selectedPos).getSize());
                // getColor maps the colour name to a resource. ContextCompat resolves that
                // resource to an ARGB value, and ColorStateList.valueOf applies it as the tint for
                // every state, so the swatch follows the car's colour.
                colorBg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getColor(mHelper.getCustomerList().get(HomeFragment.selectedPos).getColor()))));
                // Keeps the adapter's highlight index in line with the shared selection. This line
                // runs only if every lookup above succeeded.
                vehicleSelectedIndex=HomeFragment.selectedPos;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // With no saved vehicles the header is hidden and both selection indices are left
            // untouched.
            vehicleRl.setVisibility(View.GONE);
        }
    }

    /**
     * Two-step sheet. The user enters a registration, the lookup fills make, model and colour and
     * reveals the details section, and the add button then saves the vehicle. When logged in, the
     * server reply's full list replaces the saved one; otherwise the new vehicle is appended
     * locally.
     */
    private void addVehicleBottomSheetBottomSheet() {
        BottomSheetDialog addVehicleBottomSheet = new BottomSheetDialog(getContext(),R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.add_vehicle_bottom_sheet, null);
        // requireNonNull turns a missing dialog window into an immediate NullPointerException.
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the sheet's window takes focus.
        Objects.requireNonNull(addVehicleBottomSheet.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        addVehicleBottomSheet.setContentView(view);
        // Expands the sheet once it is on screen; a BottomSheetDialog otherwise opens at its peek
        // height, which can hide the lower fields.
        addVehicleBottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        addVehicleBottomSheet.show();
        // The label field in this shared layout takes no part in this flow, so it is hidden.
        EditText vehicleNoEt  = addVehicleBottomSheet.findViewById(R.id.vehicleLabelEt);
        vehicleNoEt.setVisibility(View.GONE);

        // Holds the details fields and the add button. It is hidden before each lookup and shown
        // only after a lookup reply parses.
        LinearLayout afterSearchll = addVehicleBottomSheet.findViewById(R.id.afterSearchll);

        EditText regNoEt  = addVehicleBottomSheet.findViewById(R.id.regNoEt);
        EditText makeEt  = addVehicleBottomSheet.findViewById(R.id.makeEt);
        EditText modelEt  = addVehicleBottomSheet.findViewById(R.id.modelEt);
        EditText colorEt  = addVehicleBottomSheet.findViewById(R.id.colorEt);

        ImageView ivdown = view.findViewById(R.id.ivDown);
        ivdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVehicleBottomSheet.dismiss();
            }
        });
        // Add button that turns the details fields into a saved vehicle.
        RelativeLayout buttonTextRl=addVehicleBottomSheet.findViewById(R.id.addVehicleDetailsRl);
        buttonTextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String regNo = regNoEt.getText().toString();
                String make = makeEt.getText().toString();
                String model = modelEt.getText().toString();
                String color = colorEt.getText().toString();
                // Registration, make and model must be non-empty. Colour may be empty, and then
                // the header tint falls back to black through getColor's default.
                if (regNo.isEmpty() || make.isEmpty() || model.isEmpty() ) {
                    FBToast.warningToast(Fragment_My_Garage.this.getContext(), "Please fill the fields", Toast.LENGTH_SHORT);
                } else {
                    // Login state decides between the server request and a purely local save.
                    if (sp.getBoolean("IsUserlogin", false)) {
                        // An empty server ID is sent as "0", otherwise the ID itself: "" gives "0"
                        // and "57" gives "57". The two literal "0" arguments are passed unchanged,
                        // and volume and seats come from the most recent lookup.
                        Manager_AddCustomerVehicle r = new Manager_AddCustomerVehicle(getContext(), "" + (userModel.getUserServerID().equals("") ? 0 : userModel.getUserServerID()), make, model, color, "0", regNo, "0", volume, seats,new Listener_AddCustomerVechile() {
                            @Override
                            public void onPost(String result) {
                                JSONObject jsonResult = null;
                                try {
                                    jsonResult= new JSONObject(result);
                                    // A reply with HasError true shows its Message and stops,
                                    // leaving the saved list and header unchanged.
                                    if(jsonResult.getBoolean("HasError")){
                                        FBToast.warningToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // Built only to draw the header at once. It is not stored,
                                    // because the list saved below comes from the reply's Data.
                                    CustomerVehicleModel customerVehicleModel = new CustomerVehicleModel(0, false, regNo, make, model, color, "0", "" + (userModel.getUserServerID().equals("") ? 0 : userModel.getUserServerID()), "" + CommonVariables.clientid);
                                    vehicleRl.setVisibility(View.VISIBLE);

                                    ModelSizeTv.setText(customerVehicleModel.getMake()+"/"+customerVehicleModel.getModel() );
                                    vehicleNoTv.setText("" + customerVehicleModel.getRegNo());
                                    CarBandP.setText("" + customerVehicleModel.getSize());
                                    colorBg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), getColor(customerVehicleModel.getColor()))));

                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<ArrayList<CustomerVehicleModel>>() {
                                    }.getType();
                                    // The reply's Data field is parsed as the full vehicle list
                                    // and written over the saved one, so the server's list becomes
                                    // the stored state rather than a local append.
                                    vehicleModelArrayList = gson.fromJson(jsonResult.getString("Data"), listType);
                                    String json = gson.toJson(vehicleModelArrayList);
                                    mHelper.saveCustomerVehicleList(json);
                                    // Redraws from the saved list at HomeFragment.selectedPos.
                                    // That can replace the header just drawn from the new vehicle
                                    // with whichever vehicle sits at the selected index.
                                    checkCustomerVehicle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(Fragment_My_Garage.this.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();

                                    return;
                                }
                                // The success toast has its own try, so a missing Message only
                                // skips the toast. The save above has already happened by then.
                                try {

                                    FBToast.successToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                } catch (Exception e) {
                                }
                            }


                        });
                        r.execute();

                    } else {

                        // Logged out: the vehicle is appended to vehicleModelArrayList and that
                        // list is persisted as JSON. No server call is made and no volume or seats
                        // are sent.
                        CustomerVehicleModel customerVehicleModel = new CustomerVehicleModel(0, false, regNo, make, model,color, "0", "" + (userModel.getUserServerID().equals("") ? 0 : userModel.getUserServerID()), "" + CommonVariables.clientid);

                        vehicleModelArrayList.add(customerVehicleModel);
                        String json = new Gson().toJson(vehicleModelArrayList);
                        mHelper.saveCustomerVehicleList(json);

                        checkCustomerVehicle();
                    }
                    // The sheet closes right after the request starts, so the reply's toasts and
                    // header update arrive after it has gone.
                    addVehicleBottomSheet.dismiss();

                }
            }
        });

        // Registration search field; focusing it lets the keyboard open on it.
        EditText vehicleNoET = addVehicleBottomSheet.findViewById(R.id.vehicleNoEt);
        vehicleNoET.requestFocus();
        RelativeLayout getDetailsButton=addVehicleBottomSheet.findViewById(R.id.buttonTextRl);
        // Lookup button. It hides the details section first, so results from an earlier lookup
        // stay hidden while the new one runs or if it fails.
        getDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterSearchll.setVisibility(View.GONE);
                if (vehicleNoET.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Field is empty!", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the trimmed registration. onStart and onCompleteGetAddress bracket the
                    // request with a progress dialog held in mSweetAlertDialog.
                    new Manager_GetVehicleRegistrationDetails(getActivity(), vehicleNoET.getText().toString().trim(), new Listener_GetVehicleRegistrationDetails() {
                        @Override
                        public void onStart(boolean shouldInitAlert) {
                            // The manager decides through shouldInitAlert whether a progress
                            // dialog is wanted. The dialog is not cancelable, so the user cannot
                            // close it before the reply arrives.
                            if (shouldInitAlert) {
                                try {
                                    mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.setTitleText("Getting Details");
                                    mSweetAlertDialog.setContentText("Please Wait");
                                    mSweetAlertDialog.setCancelable(false);
                                    mSweetAlertDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onCompleteGetAddress(String result) {
                            try {
                                // Dismissal sits in a try because mSweetAlertDialog is assigned
                                // only when onStart asked for a dialog.
                                mSweetAlertDialog.dismissWithAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A null or empty reply clears all four detail fields, so values from
                            // an earlier lookup cannot be added by mistake. The details section
                            // stays hidden.
                            if (result == null || result.length() <= 0) {
                                Toast.makeText(getContext(), "Not Found.", Toast.LENGTH_SHORT).show();

                                regNoEt.setText("");
                                makeEt.setText("");
                                modelEt.setText("");
                                colorEt.setText("");
                            } else {
                                try {
                                    // The reply is parsed as one ResponseVehicleData. A parse
                                    // failure or a missing nested object is caught and only
                                    // logged, and the section stays hidden.
                                    Type listType = new TypeToken<ResponseVehicleData>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    ResponseVehicleData obj = gson.fromJson(result, listType);

                                    String regNo = obj.getVehicleRegistrationObject().getVrm();
                                    String make = obj.getVehicleRegistrationObject().getMake();
                                    String model = obj.getVehicleRegistrationObject().getModel();
                                    String color = obj.getVehicleRegistrationObject().getColour();
                                    // Volume is length times width times height divided by
                                    // 1,000,000,000. For example, 4000, 1800 and 1500 give
                                    // 10,800,000,000 / 1,000,000,000 = 10.8.
                                    volume=obj.getDimensionsObject().getCarLength()*obj.getDimensionsObject().getWidth()*obj.getDimensionsObject().getHeight()/1000000000f;
                                    // The seat count is cast to int, which drops any fraction: 5.0
                                    // gives 5.
                                    seats=(int)obj.getDimensionsObject().getNumberOfSeats();
                                    regNoEt.setText(regNo);
                                    makeEt.setText(make);
                                    modelEt.setText(model);
                                    colorEt.setText(color);

                                    // Shown only after every field above has been filled, so the
                                    // add button appears together with the lookup data.
                                    afterSearchll.setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps a colour name to a colour resource, ignoring case and surrounding spaces: " silver "
     * gives R.color.SILVER. Any unlisted name, including an empty string, gives R.color.BLACK. A
     * null name throws NullPointerException at trim, and each caller here wraps the call in a try.
     */
    private int getColor(String color){
        int colour = R.color.BLACK;
        if (color.trim().equalsIgnoreCase("BEIGE")) {
            colour = R.color.BEIGE;
        }else if (color.trim().equalsIgnoreCase("BLACK")) {
            colour = R.color.BLACK;
        }else if (color.trim().equalsIgnoreCase("BLUE")) {
            colour = R.color.BLUE;
        }else if (color.trim().equalsIgnoreCase("BRONZE")) {
            colour = R.color.BRONZE;
        }else if (color.trim().equalsIgnoreCase("BROWN")) {
            colour = R.color.BROWN;
        }else if (color.trim().equalsIgnoreCase("CREAM")) {
            colour = R.color.CREAM;
        }else if (color.trim().equalsIgnoreCase("GREEN")) {
            colour = R.color.GREEN;
        }else if (color.trim().equalsIgnoreCase("GREY")) {
            colour = R.color.GREY;
        }else if (color.trim().equalsIgnoreCase("GOLD")) {
            colour = R.color.GOLD;
        }else if (color.trim().equalsIgnoreCase("MAROON")) {
            colour = R.color.MAROON;
        }else if (color.trim().equalsIgnoreCase("ORANGE")) {
            colour = R.color.ORANGE;
        }else if (color.trim().equalsIgnoreCase("PINK")) {
            colour = R.color.PINK;
        }else if (color.trim().equalsIgnoreCase("PURPLE")) {
            colour = R.color.PURPLE;
        }else if (color.trim().equalsIgnoreCase("RED")) {
            colour = R.color.RED;
        }else if (color.trim().equalsIgnoreCase("SILVER")) {
            colour = R.color.SILVER;
        }else if (color.trim().equalsIgnoreCase("TURQUOISE")) {
            colour = R.color.TURQUOISE;
        }else if (color.trim().equalsIgnoreCase("WHITE")) {
            colour = R.color.WHITE;
        }else if (color.trim().equalsIgnoreCase("YELLOW")) {
            colour = R.color.YELLOW;
        }else if (color.trim().equalsIgnoreCase("MULTI COLOUR")) {
            // Reached only when the name matches "MULTI COLOUR" with its single inner space,
            // because trim removes spaces only at the ends.
            colour = R.color.MULTI_COLOUR;
        }
        return colour;
    }

    /**
     * Reloads the in-memory list from mHelper. clear() runs on the old list object before the
     * reference is replaced.
     */
    private void setUpList() {
        try {
            vehicleModelArrayList.clear();
            vehicleModelArrayList = mHelper.getCustomerList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The login/sign-up sheet is kept in a field so later callbacks, such as the login reply and
     * the sign-up confirmation, can dismiss it.
     */
    BottomSheetDialog loginRegisteredBottomSheet;
    /**
     * First step of the logged-out path. It shows the given message with login and register
     * buttons; each button closes this sheet and opens showLoginRegisterBottomSheet with "Login"
     * or "Sign Up".
     */
    private void showStartBottomSheet(String message) {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(getContext(), R.style.DialogStyle);
        View v = getLayoutInflater().inflate(R.layout.layout_start_bottom_sheet, null);
        Objects.requireNonNull(bottomSheet.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        bottomSheet.setContentView(v);
        bottomSheet.show();
        TextView titleTv = bottomSheet.findViewById(R.id.titleTv);
        titleTv.setText(message);

        TextView loginBtnTv = bottomSheet.findViewById(R.id.loginBtnTv);
        loginBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                showLoginRegisterBottomSheet("Login");
            }
        });
        TextView registerBtnTv = bottomSheet.findViewById(R.id.registerBtnTv);
        registerBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                showLoginRegisterBottomSheet("Sign Up");
            }
        });
    }

    /**
     * One layout serves both modes. The exact string "Login" selects login mode and any other
     * value selects sign-up. The title and the submit label both show the mode string.
     */
    private void showLoginRegisterBottomSheet(final String what) {
        loginRegisteredBottomSheet = new BottomSheetDialog(getContext(), R.style.DialogStyle);
        View v = getLayoutInflater().inflate(R.layout.login_register_bottom_sheet, null);
        Objects.requireNonNull(loginRegisteredBottomSheet.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        loginRegisteredBottomSheet.setContentView(v);
        loginRegisteredBottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        loginRegisteredBottomSheet.show();

        ImageView nameIcon=loginRegisteredBottomSheet.findViewById(R.id.ivnameicon);
        ImageView emailIcon=loginRegisteredBottomSheet.findViewById(R.id.ivemailicon);
        ImageView password=loginRegisteredBottomSheet.findViewById(R.id.ivpassicon);
        TextView titleTv = loginRegisteredBottomSheet.findViewById(R.id.signup);
        titleTv.setText(what);
        final EditText nameEt = loginRegisteredBottomSheet.findViewById(R.id.nameEt);
        final EditText emailEt = loginRegisteredBottomSheet.findViewById(R.id.emailEt);
        final EditText passwordEt = loginRegisteredBottomSheet.findViewById(R.id.passEt);

        final RelativeLayout mobileLayout = loginRegisteredBottomSheet.findViewById(R.id.mobileLyt);
        final IntlPhoneInput mPhoneInputLayout = loginRegisteredBottomSheet.findViewById(R.id.my_phone_input);
        mPhoneInputLayout.setTextColor(getResources().getColor(R.color.color_black_inverse));
        mPhoneInputLayout.setHintColor(getResources().getColor(R.color.hintTextColor));
        final TextView loginRegisteredTv = loginRegisteredBottomSheet.findViewById(R.id.loginRegisteredTv);
        loginRegisteredTv.setText(what);
        // Login mode hides the name field and phone input and focuses email. Sign-up mode shows
        // them and focuses name.
        if (what.equals("Login")) {
            nameIcon.setVisibility(View.GONE);
            nameEt.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);
            emailEt.requestFocus();
        } else {
            mobileLayout.setVisibility(View.VISIBLE);
            nameIcon.setVisibility(View.VISIBLE);
            nameEt.setVisibility(View.VISIBLE);
            nameEt.requestFocus();
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Submit. Login sends only email and password. Sign-up also passes the phone widget so
        // createAccount can validate and read it. Any exception from validation or request setup
        // is caught and only logged.
        loginRegisteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (what.equals("Login")) {
                        login(emailEt.getText().toString(), passwordEt.getText().toString());
                    } else {
                        createAccount("" + nameEt.getText().toString(), "" + emailEt.getText().toString(), "" + passwordEt.getText().toString(), mPhoneInputLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Validates email, then password, so an empty email reports only the email error. It then
     * sends a Manager_Login request. On success it stores profile, card, payment preference and
     * login flags, uploads local vehicles, and refreshes the header views in Fragment_Main.
     */
    private void login(String email, String password) {
        if (email.length() == 0) {
            FBToast.errorToast(getContext(), "Email Address is required", Toast.LENGTH_SHORT);
            return;
        } else if (password.length() == 0) {
            FBToast.errorToast(getContext(), "Password is required", Toast.LENGTH_SHORT);
            return;
        } else {
            // Local database lookup of the same credentials; the result goes into usermodel, while
            // the server reply drives the rest of the login.
            usermodel = mDatabaseOperations.loginUser(email, password);

            // Request user: the email doubles as user name, the phone is empty, and PickDetails is
            // sent as "yes".
            User user = new User();
            user.setPhoneNo("");

            user.setUserName(email);
            user.setEmail(email);
            user.setPasswrd(password);
            user.setPickDetails("yes");

            (new Manager_Login(getContext(), user, new Listener_Login() {
                @Override
                public void onPost(String result, User user) {
                    try {
                        // A null or empty result is treated as a connection failure.
                        if(result==null || result.isEmpty()){
                            FBToast.errorToast(Fragment_My_Garage.this.getContext(), "Please check your internet connection and try again!", Toast.LENGTH_LONG);
                            return;
                        }
                        JSONObject jsonResult;
                        try {
                            jsonResult = new JSONObject(result);
                            // Server-side rejection. The Message appears in an error dialog, and
                            // the login sheet stays open for another try.
                            if (jsonResult.getBoolean("HasError")) {
                                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                                mSweetAlertDialog.setTitleText("Login Failed!");
                                mSweetAlertDialog.setContentText(jsonResult.getString("Message"));
                                mSweetAlertDialog.setConfirmText("OK");
                                mSweetAlertDialog.showCancelButton(false);
                                mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }

                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                                    }
                                });
                                mSweetAlertDialog.show();
                                return;
                            }
                            // From here on the login is accepted, so the sheet closes before the
                            // Data field is examined.
                            loginRegisteredBottomSheet.dismiss();
                            String data = jsonResult.getString("Data");

                            // Data comes in two shapes. "true:" followed by a JSON object carries
                            // the full profile, while another value starting with "true" logs in
                            // without one. Any other value only falls through to the header
                            // refresh below.
                            if (data != null && data.startsWith("true:")) {
                                try {
                                    // Splitting on "ue:" drops the "true:" prefix. For example,
                                    // "true:{\"a\":1}" splits into "tr" and "{\"a\":1}", and the
                                    // second part is parsed.
                                    JSONObject jsonDataArray = new JSONObject(data.split("ue:")[1]);

                                    ArrayList<String> userDetails = new ArrayList<>();
                                    // Filled from the local database, or with email, email and
                                    // phone when there is no local row.
                                    userDetails.addAll(mDatabaseOperations.getUser(user.getEmail()));
                                    if (userDetails.size() == 0) {
                                        userDetails.add(user.getEmail());
                                        userDetails.add(user.getEmail());
                                        userDetails.add(user.getPhoneNo());
                                    }
                                    // Profile fields from the reply overwrite the stored settings
                                    // model. The password comes from the request user rather than
                                    // from the reply.
                                    SettingsModel model = mHelper.getSettingModel();
                                    model.setName(jsonDataArray.getString("UserName"));
                                    model.setEmail(jsonDataArray.getString("Email"));
                                    model.setMobile(jsonDataArray.getString("PhoneNo"));
                                    model.setAddress(jsonDataArray.getString("Address"));
                                    model.setPhone(jsonDataArray.getString("Telephone"));
                                    model.setUserServerID(jsonDataArray.getString("CustomerId"));
                                    model.setPassword(user.getPasswrd());

                                    try {
                                        // JobPromotion holds a JSON object as a string. A missing
                                        // key or bad JSON throws before the delete below, so older
                                        // promotion rows stay. A failure while reading the
                                        // insert's fields happens after the delete.
                                        String promoCode = jsonDataArray.getString("JobPromotion");
                                        JSONObject jsonObject = new JSONObject(promoCode);
                                        mDatabaseOperations.deletePromo();
                                        if (!jsonObject.equals("") && !jsonObject.equals("PromotionCode"))
                                            mDatabaseOperations.insertPromoCode(jsonObject.getString("PromotionCode"), jsonObject.getString("PromotionTitle"), jsonObject.getString("PromotionMessage"), jsonObject.getString("PromotionStartDateTime"), jsonObject.getString("PromotionEndDateTime"), jsonObject.getString("DiscountTypeId"), jsonObject.getString("Charges"), jsonObject.getString("PromotionId"), jsonObject.getString("Totaljourney"), jsonObject.getString("Used"), jsonObject.getString("PromotionTypeID"), jsonObject.getString("MaximumDiscount"), jsonObject.getString("MinimumFare"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Compares emails ignoring case. When the login email
                                        // differs from the stored member-account email, the member
                                        // preferences are cleared and the account number, web ID
                                        // and address are blanked before the model is saved. An
                                        // unset member email reads as "" and so differs from any
                                        // non-empty login email.
                                        if (!model.getEmail().toLowerCase().equals(sp.getString("MEMBERACCEMAIL", "").toLowerCase())) {
                                            sp.edit().putString("MEMBERACCEMAIL", "").putString("MEMBERACCNAME", "").putBoolean("IsMemberUserlogin", false).commit();
                                            model.setAccountNo("");
                                            model.setAccountWebID("");
                                            model.setAddress("");
                                        }
                                        // Saved after the member check so the blanked fields are
                                        // part of the stored model.
                                        mHelper.putSettingModel(model);
                                        try {
                                            // PickDetails carries saved card data. The literal
                                            // "null" is stripped first, so a value of "null"
                                            // counts as empty.
                                            String cardDetail = jsonDataArray.getString("PickDetails");
                                            Log.d("TAG", "onPostExecute: card details received");
                                            if (cardDetail.contains("null"))
                                                cardDetail = cardDetail.replace("null", "").trim();

                                            if (!cardDetail.equals("")) {

                                                // A value containing "<<<" is split into label|value
                                                // parts. Any other non-empty value is stored through
                                                // putStripeCustomerId and the card model is cleared.
                                                if (cardDetail.contains("<<<")) {
                                                    // Splits the raw PickDetails value again, so the
                                                    // "null" stripping above affects only the checks,
                                                    // not these parts.
                                                    String[] details = jsonDataArray.getString("PickDetails").split("<<<");
                                                    // Removes each known label prefix to leave only the
                                                    // values; for example, "lastfour|" followed by
                                                    // digits becomes just the digits.
                                                    for (int i = 0; i < details.length; i++) {
                                                        details[i] = details[i].replace("Token|", "");
                                                        details[i] = details[i].replace("enddate|", "");
                                                        details[i] = details[i].replace("consumer|", "");
                                                        details[i] = details[i].replace("consumertoken|", "");
                                                        details[i] = details[i].replace("lastfour|", "");
                                                        details[i] = details[i].replace("type|", "");
                                                        details[i] = details[i].replace("receiptid|", "");
                                                        details[i] = details[i].replace("is3DS|", "");
                                                    }
                                                    // Parts are read by position: 0 token, 1 consumer
                                                    // reference, 2 consumer token, 3 last four, 4 end
                                                    // date, 5 type, 6 3DS flag. With fewer than five
                                                    // parts the end-date access throws, and the card is
                                                    // not saved.
                                                    CardJudoModel judoModel = new CardJudoModel();
                                                    judoModel.setToken(details[0]);
                                                    if (!details[4].contains("/")) {
                                                        try {
                                                            // An end date without "/" is split into single
                                                            // characters by the lookahead "(?!^)" and rebuilt as
                                                            // two characters, a slash and two more, so "1225"
                                                            // becomes "12/25". Shorter input throws, is caught,
                                                            // and stays unchanged.
                                                            String[] dateSplit = details[4].split("(?!^)");
                                                            details[4] = dateSplit[0] + dateSplit[1] + "/" + dateSplit[2] + dateSplit[3];
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    judoModel.setEndDate(details[4]);

                                                    judoModel.setLastFour(details[3]);
                                                    judoModel.setConsumerToken(details[2]);
                                                    judoModel.setConsumerReference(details[1]);
                                                    // Type and 3DS are optional. A missing or
                                                    // non-numeric type, or a missing seventh part, is
                                                    // caught and leaves the model's default.
                                                    try {
                                                        judoModel.setType(Integer.parseInt(details[5]));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        judoModel.set3DS(details[6].equals("true"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The unsplit PickDetails string is stored alongside
                                                    // the parsed fields.
                                                    judoModel.setRawTokenString(jsonDataArray.getString("PickDetails"));
                                                    mHelper.saveCardJudoModel(judoModel);
                                                } else {
                                                    mHelper.putStripeCustomerId(cardDetail);
                                                    mHelper.saveCardJudoModel(null);
                                                }

                                            } else {
                                                // Empty PickDetails: the empty string goes to
                                                // putStripeCustomerId and the card model is cleared.
                                                mHelper.putStripeCustomerId(cardDetail);
                                                mHelper.saveCardJudoModel(null);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Writes the login flags and picks a default payment type
                                        // from the "PaymentTypes" list by substring match,
                                        // checking cash, card, account and then card in car. A
                                        // list containing both Config.CASH and Config.CARD
                                        // therefore selects "cash". No match, or an error, also
                                        // selects "cash".
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("Userlogin", user.getEmail());
                                        editor.putBoolean("IsUserlogin", true);
                                        try {
                                            String paymentTypeForItem = sp.getString("PaymentTypes", "");
                                            if (paymentTypeForItem.contains(Config.CASH)) {
                                                editor.putString("selectedPaymentType", "cash");
                                            } else if (paymentTypeForItem.contains(Config.CARD)) {
                                                editor.putString("selectedPaymentType", "credit card");
                                            } else if (paymentTypeForItem.contains(Config.ACCOUNT)) {
                                                editor.putString("selectedPaymentType", "account");
                                            } else if (paymentTypeForItem.contains(Config.CARDCAR)) {
                                                editor.putString("selectedPaymentType", "card in car");
                                            } else {
                                                editor.putString("selectedPaymentType", "cash");
                                            }

                                        } catch (Exception e) {
                                            editor.putString("selectedPaymentType", "cash");
                                        }

                                        // commit() writes synchronously, so "IsUserlogin" is
                                        // already true when addDummyCard checks it just below.
                                        editor.commit();
                                        // Runs only when the login reply left no card model saved.
                                        if (mHelper.getCardJudoModel() == null)
                                            addDummyCard();
                                        try {
                                            // Vehicles saved while logged out are uploaded once
                                            // the account exists; nothing is sent if the local
                                            // list is empty.
                                            if (Fragment_My_Garage.this.mHelper.getCustomerList().size() > 0) {
                                                Manager_AddCustomerMultiVehicle r = new Manager_AddCustomerMultiVehicle(Fragment_My_Garage.this.getContext(), new Listener_AddCustomerVechile() {
                                                    @Override
                                                    public void onPost(String vehicleResult) {
                                                        try {
                                                            JSONObject jsonResult = new JSONObject(vehicleResult);
                                                            if(jsonResult.getBoolean("HasError")){
                                                                FBToast.warningToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                                            }
                                                            else {
                                                                String msg = jsonResult.getString("Data");
                                                                // After a successful upload, the vehicles in the
                                                                // login reply's CustomerVehicleList are appended to
                                                                // the saved list, the header is redrawn and the
                                                                // add-vehicle sheet opens. A HasError reply only
                                                                // shows its Message and leaves the local list as it
                                                                // was.
                                                                mergeList(jsonDataArray.getJSONArray("CustomerVehicleList").toString());
                                                                checkCustomerVehicle();
                                                                addVehicleBottomSheetBottomSheet();
                                                                if (msg.equals("Customer vehicle(s) inserted successfully.")) {
                                                                } else {
                                                                }
                                                            }
                                                        }
                                                        catch (Exception e){
                                                            e.printStackTrace();
                                                            Toast.makeText(Fragment_My_Garage.this.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();

                                                        }
                                                    }


                                                });
                                                r.execute();

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (data.startsWith("true")) {
                                mHelper.putSettingModel(null);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("Userlogin", user.getEmail());
                                editor.putBoolean("IsUserlogin", true);
                                try {
                                    String paymentTypeForItem = sp.getString("PaymentTypes", "");
                                    if (paymentTypeForItem.contains(Config.CASH)) {
                                        editor.putString("selectedPaymentType", "cash");
                                    } else if (paymentTypeForItem.contains(Config.CARD)) {
                                        editor.putString("selectedPaymentType", "credit card");
                                    } else if (paymentTypeForItem.contains(Config.ACCOUNT)) {
                                        editor.putString("selectedPaymentType", "account");
                                    } else if (paymentTypeForItem.contains(Config.CARDCAR)) {
                                        editor.putString("selectedPaymentType", "card in car");
                                    } else {
                                        editor.putString("selectedPaymentType", "cash");
                                    }

                                } catch (Exception e) {
                                    editor.putString("selectedPaymentType", "cash");
                                }

                                editor.commit();
                                Toast.makeText(getContext(), "Logged in successfully", Toast.LENGTH_SHORT).show();
                            }
                            // Refreshes the name, phone and email views that Fragment_Main exposes
                            // as static fields; any failure here is only logged.
                            try {
                                userModel = mHelper.getSettingModel();
                                Fragment_Main.NameTv.setText(userModel.getName().toUpperCase());
                                Fragment_Main.PhoneTv.setText(userModel.getMobile());
                                Fragment_Main.EmailTv.setText(userModel.getEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })).execute();
        }
    }

    /**
     * Appends vehicles parsed from a JSON array to the saved list and persists the result. There
     * is no duplicate check, so a vehicle present in both lists is stored twice.
     */
    public void mergeList( String s) {
        try {
            ArrayList<CustomerVehicleModel> list = mHelper.getVehicleListFromJson(s);
            ArrayList<CustomerVehicleModel> main = mHelper.getCustomerList();
            main.addAll(list);
            String json = new Gson().toJson(main);
            mHelper.saveCustomerVehicleList(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verification sheet, kept in a field so the authorize reply can dismiss it and the dismiss
     * listener can stop the countdown.
     */
    BottomSheetDialog authBottomSheet;
    /**
     * Code last read from the PIN field. verificationafterregistration reads it from this field
     * rather than as an argument, so the value held when the request is built is the one sent.
     */
    String ValidationCode;
    /**
     * Progress dialog of the registration lookup, shared between its onStart and completion
     * callbacks.
     */
    SweetAlertDialog mSweetAlertDialog;
    /**
     * true means the code goes by email, false by SMS. createAccount and showAuthBottomSheet
     * recompute it from the "verificationCodeType" preference, and showDialogue reads it to word
     * its prompt.
     */
    boolean isEmailVerification = false;
    /**
     * Validates sign-up input, then asks Manager_ValidateAppUser whether the user may register. On
     * success, showDialogue asks the user to confirm where the code should go.
     */
    private void createAccount(String name, final String email, final String password, IntlPhoneInput mPhoneInputLayout) {
        // A missing preference defaults to "1", meaning phone verification; any other value
        // switches to email.
        if (sp.getString("verificationCodeType", "1").equals("1")) {
            isEmailVerification = false;
        } else {
            isEmailVerification = true;
        }
        // Device identifier from Settings.Secure.ANDROID_ID. It is sent with the user and carried
        // on to code resends.
        String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (name.length() == 0) {
            FBToast.errorToast(getActivity(), "Name is required", Toast.LENGTH_SHORT);
            return;
        }
        // Only the channel that will carry the code is checked. Email mode needs a non-empty
        // address that passes validate; phone mode needs a number the phone widget accepts.
        if (isEmailVerification) {
            if (email.length() == 0) {
                FBToast.errorToast(getActivity(), "Invalid Email", Toast.LENGTH_SHORT);
                return;
            } else if (!validate(email)) {
                FBToast.errorToast(getContext(), "Invalid Email", Toast.LENGTH_SHORT);
                return;
            }
        } else {

            if (mPhoneInputLayout.getNumber() == null) {
                FBToast.errorToast(getActivity(), "Mobile Number Required", Toast.LENGTH_SHORT);
                return;
            } else if (!mPhoneInputLayout.isValid()) {
                FBToast.errorToast(getActivity(), "Invalid Mobile Number", Toast.LENGTH_SHORT);
                return;
            }

        }
        // Password is checked last, so errors in earlier fields are reported first.
        if (password.length() == 0) {
            FBToast.errorToast(getActivity(), "Required Password", Toast.LENGTH_SHORT);
            return;
        }
        // The user carries both email and phone whichever mode is active.
        User mUser = new User();
        mUser.setEmail(email);

        mUser.setEmailVerification(isEmailVerification);
        mUser.setPasswrd(password);
        mUser.setUserName(name);
        try {
            // Every "+44" in the widget text becomes "0", because replace acts on every
            // occurrence, not only a leading one. If reading the text throws, sign-up stops with a
            // phone-number error.
            mUser.setPhoneNo(mPhoneInputLayout.getText().toString().replace("+44", "0"));

        }
        catch (Exception e){
            FBToast.errorToast(getContext(), "Phone number required", Toast.LENGTH_SHORT);
            e.printStackTrace();
            return;
        }
        mUser.setDeviceId(androidId);
        // Reply handling, in order. An empty reply means no connection, and "ignore" skips the
        // server checks. HasError shows the Message, and Data starting with "false" means the
        // email is taken. Otherwise name, email and phone are saved to the settings model before
        // the confirmation dialog.
        Manager_ValidateAppUser r = new Manager_ValidateAppUser(getContext(), mUser, new Listener_ValidateAppUser() {
            public void onPost(String result, final User user) {
                SettingsModel model = mHelper.getSettingModel();

                try {
                    if (result == null || result.isEmpty()) {
                        Toast.makeText(getContext(), "Problems in getting data. Please check your internet connection", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // The "ignore" path saves the profile and opens the dialog with the email
                        // as its address text.
                        if (result.equals("ignore")) {
                            model.setName(user.getUserName());
                            model.setEmail(user.getEmail());
                            model.setMobile(user.getPhoneNo());
                            mHelper.putSettingModel(model);
                            showDialogue(user.getEmail(), user);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("HasError")) {
                            SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                            mSweetAlertDialog.setTitleText("Warning!").setContentText(jsonObject.getString("Message")).setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sd) {
                                    sd.dismissWithAnimation();
                                }

                                public void onClick(SweetAlertDialog sd, String s) {
                                }
                            }).show();
                            return;
                        }
                        // Compared case-insensitively, so "False" and "FALSE" also count as taken.
                        if (jsonObject.getString("Data").toLowerCase().startsWith("false")) {
                            FBToast.errorToast(getContext(), "Email already exists", Toast.LENGTH_SHORT);
                            return;
                        }
                        model.setName(user.getUserName());
                        model.setEmail(user.getEmail());
                        model.setMobile(user.getPhoneNo());
                        mHelper.putSettingModel(model);
                        // Reloads the default preferences instance; later writes in this flow go
                        // through the new reference.
                        sp = PreferenceManager.getDefaultSharedPreferences(getContext());

                        showDialogue(user.getPhoneNo(),user);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        r.execute();

    }

    /**
     * Confirmation prompt before sign-up. The text mentions SMS or email according to
     * isEmailVerification and shows the given value as the address. Yes calls Manager_Signup; No
     * only closes the prompt.
     */
    public void showDialogue(String phone,final User user) {
        String message = "A sms verification code will be sent to your mobile number. "+phone+" is your correct mobile number?";
        if (isEmailVerification) {
            message = "A verification code will be sent to your email address. "+phone+" is your correct email address?";
        }
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText("Verification");
        pDialog.setContentText(message);
        pDialog.setConfirmText("Yes");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sd) {
                sd.dismissWithAnimation();
                // The login/sign-up sheet closes as soon as the user confirms, before the sign-up
                // reply arrives.
                loginRegisteredBottomSheet.dismiss();
                Manager_Signup r = new Manager_Signup(getContext(), user, new Listener_Signup() {
                    @Override
                    public void onPost(String result, User user) {
                        try {
                            if (result == null || result.isEmpty()) {
                                Toast.makeText(getContext(), "Problems in getting data. Please check your internet connection", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONObject jsonResult;
                            try {
                                jsonResult = new JSONObject(result);
                                if (jsonResult.getBoolean("HasError")) {
                                    // Lower-cases "Registered" wherever it appears in the message
                                    // before showing it.
                                    String message = jsonResult.getString("Message").replace("Registered", "registered");
                                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                                    mSweetAlertDialog.setTitleText("Registration Failed!");
                                    mSweetAlertDialog.setContentText(message);
                                    mSweetAlertDialog.setConfirmText("OK");
                                    mSweetAlertDialog.showCancelButton(false);
                                    mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }

                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                                        }
                                    });
                                    mSweetAlertDialog.show();
                                    return;
                                }
                                String message = jsonResult.getString("Data");
                                // Data "true", in any case, saves the profile, sets "ISAuthorized"
                                // to "0" until the code is verified, and opens the verification
                                // sheet. A reply starting with "this" appears as an error toast;
                                // any other value shows nothing.
                                if (message.equalsIgnoreCase("true")) {
                                    SettingsModel model = mHelper.getSettingModel();
                                    model.setName(user.getUserName());
                                    model.setEmail(user.getEmail());
                                    model.setMobile(user.getPhoneNo());
                                    model.setPassword(user.getPasswrd());
                                    mHelper.putSettingModel(model);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("ISAuthorized", "0");
                                    editor.commit();
                                    if (sp.getString("Clientip", "").equals(""))
                                        message = CommonVariables.Clientip;
                                    showAuthBottomSheet(user);

                                } else if (message.toLowerCase().startsWith("this")) {
                                    FBToast.errorToast(getContext(), message, Toast.LENGTH_SHORT);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                r.execute();
            }

            @Override
            public void onClick(SweetAlertDialog sd, String s) {
            }
        });
        pDialog.setCancelText("No");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sd) {
                sd.dismissWithAnimation();
            }

            @Override
            public void onClick(SweetAlertDialog sd, String s) {
            }
        });
        pDialog.show();

    }

    /**
     * Shows the code-entry sheet for the given user: phone number, PIN field, a title naming the
     * channel, and a resend row with a 60-second countdown. The keyboard's Done action and the
     * confirm label both read the PIN into ValidationCode and start verification.
     */
    private void showAuthBottomSheet(final User user) {

        authBottomSheet = new BottomSheetDialog(getContext(), R.style.DialogStyle);
        View v = getLayoutInflater().inflate(R.layout.auth_bottom_sheet, null);
        Objects.requireNonNull(authBottomSheet.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        authBottomSheet.setContentView(v);
        authBottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        authBottomSheet.show();

        TextView tvmobileNo = authBottomSheet.findViewById(R.id.tvmobileNo);
        // Shows the phone number even in email mode.
        tvmobileNo.setText(user.getPhoneNo());
        final TextView textView = authBottomSheet.findViewById(R.id.txtTitle);
        final SquarePinField inputPin = authBottomSheet.findViewById(R.id.squareField);
        LinearLayout resendLyt = authBottomSheet.findViewById(R.id.resendLyt);
        Button btnCountDownText = authBottomSheet.findViewById(R.id.btnresend3);
        inputPin.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        ValidationCode = inputPin.getText().toString().trim();
                        if (ValidationCode.length() < 5) {
                            verificationafterregistration(user);
                        } else {
                            Toast.makeText(getContext(), "Re-enter Code", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false lets the keyboard action also get its default handling after the
                // check.
                return false;
            }
        });
        try {
            inputPin.requestFocus();

            // Same preference rule as createAccount, read again so the title and the flag match
            // the current setting.
            if (sp.getString("verificationCodeType", "1").equals("1")) {
                isEmailVerification = false;
                textView.setText("Verify Mobile Number");
            } else {
                textView.setText("Verify Email Address");
                isEmailVerification = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView confirmTv = authBottomSheet.findViewById(R.id.confirmTv);
        // The countdown row is shown, and the resend button stays hidden until startTimer's
        // countdown finishes.
        resendLyt.setVisibility(View.VISIBLE);
        final Button mButton = authBottomSheet.findViewById(R.id.btnresend);
        mButton.setVisibility(View.GONE);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the keyboard using the fragment view's window token; a failure, such
                    // as no view, is only logged.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow((getView()).getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ValidationCode = inputPin.getText().toString().trim();
                if (ValidationCode.length() < 5) {
                    verificationafterregistration(user);
                } else {
                    Toast.makeText(getContext(), "Re-enter Code", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Any dismissal, including a swipe, stops the countdown so it no longer updates this
        // sheet's views.
        authBottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {

                cancelTimer();
            }
        });
        // Starts the first 60-second countdown when the sheet opens.
        startTimer(mButton, resendLyt, btnCountDownText);
        // Resend restarts the countdown at once, and again when the resend succeeds, so a
        // successful resend leaves a full 60 seconds.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer(mButton, resendLyt, btnCountDownText);
                resendOtp(user, mButton, resendLyt, btnCountDownText);
            }
        });
    }

    /**
     * Sends the stored ValidationCode to Manager_AuthorizeAppUser. A "true=" reply finishes
     * sign-up: a local account row, login flags, settings model, a card model with fixed values,
     * payment type, upload of local vehicles and a success dialog.
     */
    public void verificationafterregistration(final User user) {
        try {
            // The request object is created and executed on this new thread rather than on the
            // caller's.
            new Thread() {
                public void run() {
                    try {
                        // An empty email is filled from the saved settings model.
                        if (user.getEmail().equals("")) {
                            user.setEmail(mHelper.getSettingModel().getEmail());
                        }
                        user.setValidationCode(ValidationCode);
                        new Manager_AuthorizeAppUser(getContext(), user, new Listener_AuthorizeAppUser() {
                            @Override
                            public void onPost(String result, User user) {
                                try {
                                    // A null result shows a retry toast; an empty string instead
                                    // fails JSON parsing and is only logged.
                                    if (result == null) {
                                        try {
                                            Toast.makeText(getContext(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A rejected code shows the server's Message and returns
                                    // before the sheet is dismissed, so the user can enter the
                                    // code again.
                                    if (jsonObject.getBoolean("HasError")) {
                                        SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                                        mSweetAlertDialog.setTitleText("Invalid Code!");
                                        mSweetAlertDialog.setContentText(jsonObject.getString("Message"));
                                        mSweetAlertDialog.setConfirmText("OK");
                                        mSweetAlertDialog.showCancelButton(false);
                                        mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }

                                            @Override
                                            public void onClick(SweetAlertDialog sDialog, String s) {
                                            }
                                        });
                                        mSweetAlertDialog.show();
                                        return;
                                    }
                                    String data = jsonObject.getString("Data");
                                    // The prefix is checked case-insensitively. The text after "="
                                    // is the new server customer ID, so "true=123" gives "123".
                                    if (data.toLowerCase().startsWith("true=")) {
                                        try {
                                            mDatabaseOperations.INSERTAccount(user.getUserName(), "1", ValidationCode, CommonVariables.Clientip, user.getEmail(), user.getPhoneNo(), user.getPasswrd());

                                            // "ISFIRSTSIGNUP" and "IsUserlogin" are committed
                                            // before addDummyCard, which writes only when
                                            // "IsUserlogin" is already true.
                                            final SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("Userlogin", user.getEmail());
                                            editor.putBoolean("ISFIRSTSIGNUP", true);
                                            editor.putBoolean("IsUserlogin", true);
                                            editor.putString("ISAuthorized", "1");

                                            SettingsModel model = mHelper.getSettingModel();

                                            editor.commit();
                                            try {
                                                String userServerId = data.split("=")[1];
                                                model.setMobile(user.getPhoneNo());
                                                model.setPaymentType("credit card");
                                                model.setUserServerID(userServerId);

                                                model.setEmail(user.getEmail());
                                                model.setName(user.getUserName());
                                                try {
                                                    // Clears the member-account preferences and fields
                                                    // for the new user.
                                                    editor.putString("MEMBERACCEMAIL", "").putString("MEMBERACCNAME", "").putBoolean("IsMemberUserlogin", false).commit();
                                                    model.setAccountNo("");
                                                    model.setAccountWebID("");
                                                    model.setAddress("");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                mHelper.putSettingModel(model);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                            // Refreshes the cached model so later vehicle requests
                                            // send the new server ID.
                                            userModel=mHelper.getSettingModel();
                                            addDummyCard();

                                            // "PaymentTypes" defaults to Config.CASH when unset. A
                                            // type is chosen only when the setting is Config.CASH
                                            // or a single entry without commas. A value with two
                                            // comma-separated entries splits into two parts and
                                            // skips to the else branch, keeping the "credit card"
                                            // saved above.
                                            String paymentTypeForItem = sp.getString("PaymentTypes", Config.CASH);
                                            if ((paymentTypeForItem.equals(Config.CASH)) || paymentTypeForItem.split(",").length == 1) {

                                                // A single entry that matches none of the four
                                                // constants keeps the "credit card" set earlier.
                                                if (paymentTypeForItem.equals(Config.CASH)) {
                                                    model.setPaymentType("cash");
                                                } else if (paymentTypeForItem.equals(Config.CARD)) {
                                                    model.setPaymentType("credit card");
                                                } else if (paymentTypeForItem.equals(Config.CARDCAR)) {
                                                    model.setPaymentType("card in car");
                                                } else if (paymentTypeForItem.equals(Config.ACCOUNT)) {
                                                    model.setPaymentType("account");
                                                }
                                                mHelper.putSettingModel(model);

                                                FBToast.successToast(getContext(), "Signup successfully", Toast.LENGTH_SHORT);

                                                try {
                                                    // Same upload of locally saved vehicles as after
                                                    // login, but a successful reply here merges and
                                                    // redraws nothing.
                                                    if (Fragment_My_Garage.this.mHelper.getCustomerList().size() > 0) {
                                                        Manager_AddCustomerMultiVehicle r = new Manager_AddCustomerMultiVehicle(Fragment_My_Garage.this.getContext(), new Listener_AddCustomerVechile() {
                                                            @Override
                                                            public void onPost(String result) {
                                                                try {
                                                                    JSONObject jsonResult = new JSONObject(result);
                                                                    if(jsonResult.getBoolean("HasError")){
                                                                        FBToast.warningToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                                                    }
                                                                    else {
                                                                        String msg = jsonResult.getString("Data");

                                                                        if (msg.equals("Customer vehicle(s) inserted successfully.")) {
                                                                        } else {
                                                                        }

                                                                    }
                                                                }
                                                                catch (Exception e){
                                                                    e.printStackTrace();
                                                                    Toast.makeText(Fragment_My_Garage.this.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();

                                                                }
                                                            }


                                                        });
                                                        r.execute();

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Built with getActivity() as its context; its OK
                                                // button also dismisses authBottomSheet.
                                                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                                mSweetAlertDialog.setTitleText("Signup successfully").setContentText("").setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sd) {
                                                        sd.dismissWithAnimation();
                                                        authBottomSheet.dismiss();
                                                    }

                                                    @Override
                                                    public void onClick(SweetAlertDialog sd, String s) {
                                                    }
                                                }).show();
                                            } else {
                                                FBToast.successToast(getContext(), "Signup successfully", Toast.LENGTH_SHORT);
                                                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                                mSweetAlertDialog.setTitleText("Signup successfully").setContentText("").setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sd) {
                                                        sd.dismissWithAnimation();
                                                        authBottomSheet.dismiss();
                                                    }

                                                    @Override
                                                    public void onClick(SweetAlertDialog sd, String s) {
                                                    }
                                                }).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A Data value without the "true=" prefix shows a generic
                                        // error, and the sheet below is still dismissed.
                                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                    // Reached after every reply without HasError, so the countdown
                                    // stops and the sheet closes whether or not sign-up finished.
                                    cancelTimer();
                                    if (authBottomSheet != null)
                                        authBottomSheet.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a new code using the user's device ID, email and phone. A null reply, a HasError
     * reply or an exception each shows a "Resend OTP Failed!" dialog; success restarts the
     * countdown.
     */
    public void resendOtp(final User user, final Button mButton, final LinearLayout resendLayout, final Button btnCountDownText) {
        (new Resend_AuthCode(user.getDeviceId(), user.getEmail(), user.getPhoneNo(), getContext(), new Listener_OTP_Resend() {
            public void onPost(String result) {
                if(result==null){
                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(Fragment_My_Garage.this.getContext(), SweetAlertDialog.ERROR_TYPE);
                    mSweetAlertDialog.setTitleText("Resend OTP Failed!");
                    mSweetAlertDialog.setContentText("Something went wrong Please retry ");
                    mSweetAlertDialog.setConfirmText("OK");
                    mSweetAlertDialog.showCancelButton(false);
                    mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                        }
                    });
                    mSweetAlertDialog.show();
                    return;
                }
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    if (jsonResult.getBoolean("HasError")) {
                        SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(Fragment_My_Garage.this.getContext(), SweetAlertDialog.ERROR_TYPE);
                        mSweetAlertDialog.setTitleText("Resend OTP Failed!");
                        mSweetAlertDialog.setContentText(jsonResult.getString("Message"));
                        mSweetAlertDialog.setConfirmText("OK");
                        mSweetAlertDialog.showCancelButton(false);
                        mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                            }
                        });
                        mSweetAlertDialog.show();
                        return;
                    }
                    // Data is read only so that a missing field throws. That sends the reply to
                    // the error dialog below instead of restarting the timer.
                    jsonResult.getString("Data");
                    startTimer(mButton, resendLayout, btnCountDownText);

                } catch (Exception e) {
                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(Fragment_My_Garage.this.getContext(), SweetAlertDialog.ERROR_TYPE);
                    mSweetAlertDialog.setTitleText("Resend OTP Failed!");
                    mSweetAlertDialog.setContentText(e.getLocalizedMessage());
                    mSweetAlertDialog.setConfirmText("OK");
                    mSweetAlertDialog.showCancelButton(false);
                    mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                        }
                    });
                    mSweetAlertDialog.show();
                }
            }
        })).execute();
    }

    /**
     * One timer per fragment, shared by every verification sheet; each new countdown cancels the
     * previous one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds remaining, updated on every tick and reset to 60000 at start and at finish.
     */
    long milliTime = 60000;
    /**
     * Stops startCountDown from starting a timer that is already running. cancelTimer and onFinish
     * clear it.
     */
    boolean isCounterRunning = false;

    /**
     * Stops any running countdown and clears the running flag so the next startTimer can begin
     * afresh. With no timer yet, it only clears the flag.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCounterRunning = false;
    }

    /**
     * Cancels any previous countdown, shows the countdown row, hides the resend button and counts
     * down 60 seconds in one-second ticks.
     */
    public void startTimer(final Button mButton, final LinearLayout resendLayout, final Button btnCountDownText) {
        cancelTimer();
        resendLayout.setVisibility(View.VISIBLE);
        milliTime = 60000;
        mButton.setVisibility(View.GONE);
        this.countDownTimer = new CountDownTimer(this.milliTime, 1000) {
            // Shows whole seconds left by integer division, so 59400 ms shows 59.
            public void onTick(long millisUntilFinished) {
                milliTime = millisUntilFinished;
                btnCountDownText.setText((milliTime / 1000) + "");
                Log.d("timer:", (milliTime / 1000) + "");
            }

            // At zero the countdown row hides and the resend button is shown and enabled.
            public void onFinish() {
                resendLayout.setVisibility(View.GONE);
                mButton.setVisibility(View.VISIBLE);
                btnCountDownText.setText("");
                milliTime = 60000;
                isCounterRunning = false;
                mButton.setClickable(true);
                mButton.setEnabled(true);
            }
        };
        // cancelTimer has just cleared isCounterRunning and countDownTimer has just been assigned,
        // so the new countdown always starts.
        startCountDown();
    }

    private void startCountDown() {
        if ((countDownTimer != null) && (!isCounterRunning)) {
            isCounterRunning = true;
            countDownTimer.start();
        }
    }

    /**
     * find() succeeds when the pattern matches any part of the input. Whether the whole address
     * must match depends on anchors in Activity_Signup.VALID_EMAIL_ADDRESS_REGEX.
     */
    public boolean validate(String emailAddress) {

        Matcher matcher = Activity_Signup.VALID_EMAIL_ADDRESS_REGEX.matcher(emailAddress);
        return matcher.find();
    }

    /**
     * Receives the local database result of a login attempt.
     */
    private List<UserModel> usermodel = new ArrayList<>();

    /**
     * Saves a CardJudoModel with fixed field values, but only while "IsUserlogin" is true, so
     * callers commit that flag first. Login calls it only when no card model was saved; sign-up
     * calls it on every successful verification.
     */
    private void addDummyCard() {
        if (sp.getBoolean("IsUserlogin", false)) {
            CardJudoModel model = new CardJudoModel();
            model.setToken("XXXYYYZZZ");
            model.setEndDate("03/22");
            model.setLastFour("999");
            model.setConsumerToken("YYY");
            model.setConsumerReference("ZZZ");
            model.setType(0);
            model.setReceiptid("12313213");
            model.set3DS(true);
            model.setRawTokenString("rawToken");
            mHelper.saveCardJudoModel(model);
        }
    }

    


    /**
     * Highlighted row in the vehicle list. Row taps, deletions and checkCustomerVehicle keep it
     * equal to HomeFragment.selectedPos.
     */
    int vehicleSelectedIndex=0;
    /**
     * Null until the list sheet is first shown; while it is null, refreshRv does nothing.
     */
    BottomSheetDialog vehicleBottomSheetList = null;
    /**
     * Builds the list sheet, fills its RecyclerView and opens it half-expanded. refreshRv runs
     * after setContentView because it finds the RecyclerView through the dialog.
     */
    private void showVehicleBottomSheetBottomSheet() {
        vehicleBottomSheetList = new BottomSheetDialog(getContext(),R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.list_vehicle, null);
        Objects.requireNonNull(vehicleBottomSheetList.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        vehicleBottomSheetList.setContentView(view);

        refreshRv();

        vehicleBottomSheetList.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                View bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                // Half-expanded, so the list opens part-way and the user drags it up for more.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }
        });
        vehicleBottomSheetList.show();

        ImageView ivdown = view.findViewById(R.id.ivDown);
        ivdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleBottomSheetList.dismiss();

            }
        });

    }

    /**
     * Reloads the saved list and attaches a new adapter over it, so the sheet shows the stored
     * state as of this call.
     */
    public void refreshRv() {
        if(vehicleBottomSheetList==null){
            return;
        }
        RecyclerView mRv = vehicleBottomSheetList.findViewById(R.id.rvvv);

        try {
            // clear() empties the old list object before the reference is swapped for the newly
            // read one.
            vehicleModelArrayList.clear();
            vehicleModelArrayList = mHelper.getCustomerList();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        vehicleAdapter = new VehicleListAdapter(getContext(), vehicleModelArrayList);
        mRv.setAdapter(vehicleAdapter);
    }




    /**
     * Stops the countdown when the fragment is destroyed, so its ticks stop updating views in this
     * fragment's sheets.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    /**
     * Inner adapter, so it reads and writes the fragment's vehicleSelectedIndex, sp, mHelper and
     * header views directly. Its list is the one refreshRv passes in, and deletions edit and
     * persist that list.
     */
    private class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {
        private int height = 0;
        private final Context context;
        private final ArrayList<CustomerVehicleModel> arrayList;


        public VehicleListAdapter(Context context, ArrayList<CustomerVehicleModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        /**
         * Returns the fragment's shared selection index; the adapter keeps no copy of its own.
         */
        public int getSelectedPos() {
            return vehicleSelectedIndex;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.layout_adapter_item_car, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Binds one vehicle. The row whose position equals vehicleSelectedIndex gets the check
         * mark, elevation 7 and the darker card colour; every other row gets elevation 1 and the
         * normal colour.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {

                final CustomerVehicleModel carNames = arrayList.get(holder.getAdapterPosition());
                Log.d("TAG", "onBindViewHolder: --- Color -- "+carNames.getColor());
                // A colour lookup failure only skips the tint, so the rest of the row still binds.
                try{
                    holder.colorBg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, getColor(carNames.getColor()))));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                holder.carBand.setText(carNames.getSize());

                if (vehicleSelectedIndex == position) {
                    holder.check_view.setVisibility(View.VISIBLE);
                    holder.cardView.setElevation(7);
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_dark_gray_and_light_inverse));

                } else {
                    holder.check_view.setVisibility(View.GONE);
                    holder.cardView.setElevation(1);
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_card_inverse));
                }
                holder.vehicleNoTv.setText(""+carNames.getRegNo());
                holder.ModelSizeTv.setText(carNames.getMake()+"/"+carNames.getModel() );

                // Passes whether this row was the selected one, so the deletion can move the
                // selection correctly.
                holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        askForDelete(carNames,vehicleSelectedIndex == position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap makes this row the selection in both indices. It redraws every row
                        // so the old highlight clears, then redraws the header from the new index.
                        vehicleSelectedIndex = position;
                        HomeFragment.selectedPos=position;
                        notifyDataSetChanged();
                        checkCustomerVehicle();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "onBindViewHolder: --- "+e.getMessage());
            }

        }

        /**
         * Sets currentSelect on exactly the model at position, clears it on all others, then
         * redraws.
         */
        private void setSelection(int position) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == position) {
                    arrayList.get(i).setCurrentSelect(true);
                } else {
                    arrayList.get(i).setCurrentSelect(false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Sets the row's car image from a drawable resource ID.
         */
        public void setVehicle(MyViewHolder holder, int drawableID) {
            holder.carIv.setImageDrawable(context.getResources().getDrawable(drawableID));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Removes the vehicle from the list and keeps the selection on the same vehicle, both here
         * and in HomeFragment.selectedPos: one listed before it moves both back by one, and
         * deleting the selected one moves the selection to the first.
         */
        private void removeKeepingSelection(CustomerVehicleModel customerVehicleModel, boolean wasSelected) {
            // Worked example: four vehicles with index 2 selected. Deleting index 0 moves both
            // indices to 1, while deleting index 3 leaves them at 2.
            int deletedIndex = arrayList.indexOf(customerVehicleModel);
            arrayList.remove(customerVehicleModel);
            if (wasSelected) {
                HomeFragment.selectedPos = 0;
                vehicleSelectedIndex = 0;
            } else if (deletedIndex < vehicleSelectedIndex) {
                HomeFragment.selectedPos = --vehicleSelectedIndex;
            }
        }

        /**
         * Confirms before deleting. When logged in, the server must accept the deletion before the
         * vehicle leaves the local list; when logged out, it is removed and persisted at once.
         */
        private void askForDelete(final CustomerVehicleModel customerVehicleModel, final Boolean wasSelected) {
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setContentText("Do you want to delete the vehicle")
                    .setConfirmText("Yes")
                    .setCancelText("No")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();

                            if (sp.getBoolean("IsUserlogin", false)) {
                                // Uses the shorter Manager_AddCustomerVehicle constructor, without
                                // volume or seats. The vehicle's own size goes where adding passes
                                // the first "0", and "1" goes where adding passes the second.
                                Manager_AddCustomerVehicle r = new Manager_AddCustomerVehicle(getContext(), "" + (userModel.getUserServerID().equals("") ? 0 : userModel.getUserServerID()), customerVehicleModel.getMake(), customerVehicleModel.getModel(), customerVehicleModel.getColor(), customerVehicleModel.getSize(), customerVehicleModel.getRegNo(), "1",new Listener_AddCustomerVechile() {
                                    @Override
                                    public void onPost(String result) {

                                        try {
                                            JSONObject jsonResult = new JSONObject(result);
                                            if(jsonResult.getBoolean("HasError")){
                                                FBToast.warningToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            FBToast.successToast(Fragment_My_Garage.this.getContext(), jsonResult.getString("Message"), Toast.LENGTH_SHORT);
                                            // On success the selection is adjusted and the
                                            // shortened list persisted before the empty check
                                            // reads it back.
                                            removeKeepingSelection(customerVehicleModel, wasSelected);
                                            String json = new Gson().toJson(arrayList);
                                            mHelper.saveCustomerVehicleList(json);
                                            // Removing the last vehicle hides the header and
                                            // closes the list sheet.
                                            if (mHelper.getCustomerList().size() == 0) {
                                                vehicleRl.setVisibility(View.GONE);
                                                if (vehicleBottomSheetList != null)
                                                    vehicleBottomSheetList.dismiss();
                                            }
                                            // Only deleting the selected vehicle changes what the
                                            // header shows, so only then is it redrawn.
                                            if(wasSelected){
                                                checkCustomerVehicle();
                                            }

                                            // Notifies the fragment's vehicleAdapter field, which
                                            // refreshRv last assigned.
                                            vehicleAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(Fragment_My_Garage.this.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                });
                                r.execute();
                            } else {
                                removeKeepingSelection(customerVehicleModel, wasSelected);
                                // Local deletion redraws the rows first, then persists the list
                                // and redraws the header whichever row was removed.
                                notifyDataSetChanged();
                                String json = new Gson().toJson(arrayList);
                                mHelper.saveCustomerVehicleList(json);
                                checkCustomerVehicle();

                            }

                        }

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // No cancels the dialog and leaves the list untouched.
                            sweetAlertDialog.cancel();
                        }

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                        }
                    })
                    .show();
        }
        /**
         * Caches each row's views once per holder, so binding avoids repeated findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView deleteIv;
            private TextView carBand,vehicleNoTv,ModelSizeTv;
            private CardView cardView;
            private View viewBg;
            private ImageView carIv;
            private ImageView check_view;
            private View colorBg;

            public MyViewHolder(View v) {
                super(v);
                deleteIv = v.findViewById(R.id.deleteIv);

                carBand = v.findViewById(R.id.carBand);
                vehicleNoTv = v.findViewById(R.id.vehicleNoTv);
                ModelSizeTv = v.findViewById(R.id.ModelSizeTv);

                cardView = v.findViewById(R.id.cardView);
                viewBg = v.findViewById(R.id.viewBg);

                carIv = v.findViewById(R.id.carIv);
                check_view = v.findViewById(R.id.check_view);
                colorBg=v.findViewById(R.id.colorBg);
            }

        }

    }


}
