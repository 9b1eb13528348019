/*
 * Shows a tyre-replacement service screen with a header card for the customer's selected vehicle
 * and a bottom sheet for picking or deleting saved vehicles. onCreate builds the preference and
 * database helpers, and onCreateView finds the views and then wires the click handlers, which also
 * fills the header card. The get-quote button checks the front and rear quantities, shows a
 * progress dialog, and opens a full-screen requirement dialog that dismisses that progress dialog
 * when it appears. The vehicle list is read from SharedPrefrenceHelper, the chosen index is kept
 * in both vehicleSelectedIndex and HomeFragment.selectedPos, and after a delete the list is
 * written back as Gson JSON.
 */
package base.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.databaseoperations.DatabaseHelper;
import base.databaseoperations.DatabaseOperations;
import base.listener.Listener_AddCustomerVechile;
import base.manager.Manager_AddCustomerVehicle;
import base.models.CustomerVehicleModel;
import base.models.SettingsModel;
import base.newui.HomeFragment;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The host activity must be a Fragment_Main, because the requirement dialog's back button casts
 * getActivity() to it to switch tabs.
 */
public class Fragment_Services extends Fragment {

    private RelativeLayout rltyrereplacement, rltyrecheckbox, rlgetquote;
    private TextView tvtyrerepheading;
    private ImageView tyreplmntarrow;
    private View colorBg;
    private RelativeLayout vehicleRl;
    private TextView ModelSizeTv;
    private TextView CarBandP;
    private TextView vehicleNoTv;
    /**
     * Default preferences, read only for the "IsUserlogin" flag that picks the server or local
     * delete path in askForDelete.
     */
    private SharedPreferences sp;
    private ImageView ivtyreimage;
    /**
     * Rebuilt on every showBottomDailog call; it cannot be cancelled with back, so it closes only
     * through its back-to-home button.
     */
    Dialog thankyouDailog;
    private EditText edfront, edrear;
    private CheckBox cbfront, cbrear;
    /**
     * Progress dialog for a quote; it must be assigned before showBottomDailog runs, because the
     * requirement dialog's show listener dismisses it.
     */
    private SweetAlertDialog mDialog;
    private DatabaseOperations mDatabaseOperations;
    private SharedPrefrenceHelper mHelper;
    /**
     * Read once in setObjects; its server id goes with every delete request.
     */
    private SettingsModel userModel;
    /**
     * refreshRv replaces this with the helper's list and hands the same object to the adapter, so
     * removals made through the adapter change this list too.
     */
    private ArrayList<CustomerVehicleModel> vehicleModelArrayList = new ArrayList<>();
    /**
     * Rebuilt by each refreshRv; the server-delete callback calls notifyDataSetChanged on
     * whichever adapter this holds.
     */
    private VehicleListAdapter vehicleAdapter;
    /**
     * Stays null until the sheet is first opened; refreshRv and the delete callback check for null
     * before using it.
     */
    BottomSheetDialog vehicleBottomSheetList = null;
    /**
     * Index in the saved list of the vehicle drawn as selected; kept equal to
     * HomeFragment.selectedPos by checkCustomerVehicle and by row clicks.
     */
    int vehicleSelectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are built here so they exist before onCreateView, whose listener() call
        // reads mHelper in checkCustomerVehicle.
        setObjects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__services, container, false);
        // init must come before listener, because listener attaches handlers to the views that
        // init looks up.
        init(view);
        listener();
        return view;
    }

    private void setObjects() {
        // Both helpers take the attached context, which is available from onCreate onward.
        mHelper = new SharedPrefrenceHelper(getContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        userModel = mHelper.getSettingModel();
        mDatabaseOperations = new DatabaseOperations(new DatabaseHelper(getContext()));
    }


    /**
     * Every id below must exist in the layout, or the field stays null and the matching handler in
     * listener throws.
     */
    private void init(View view) {

        rltyrereplacement = view.findViewById(R.id.rltyrereplacement);
        rltyrecheckbox = view.findViewById(R.id.rltyrecheckbox);
        rlgetquote = view.findViewById(R.id.rlgetquote);
        vehicleRl = view.findViewById(R.id.vehicleRl);
        tyreplmntarrow = view.findViewById(R.id.tyreplmntarrow);
        colorBg = view.findViewById(R.id.colorBg);
        ModelSizeTv = view.findViewById(R.id.ModelSizeTv);
        vehicleNoTv = view.findViewById(R.id.vehicleNoTv);
        cbfront = view.findViewById(R.id.cbfront);
        cbrear = view.findViewById(R.id.cbrear);
        edfront = view.findViewById(R.id.edfront);
        CarBandP = view.findViewById(R.id.carBand);
        edrear = view.findViewById(R.id.edrear);
        ivtyreimage = view.findViewById(R.id.ivtyreimage);
        tvtyrerepheading = view.findViewById(R.id.tvtyrerepheading);
    }

    private void showBottomDailog() {

        // Theme_Light with MATCH_PARENT width and height makes this dialog cover the whole screen.
        thankyouDailog = new Dialog(getActivity(), android.R.style.Theme_Light);
        thankyouDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        thankyouDailog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.layout_requirement, null);
        thankyouDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        thankyouDailog.setContentView(view);

        // The progress dialog closes only once the requirement screen is on screen, so the two
        // never leave a gap with nothing shown.
        thankyouDailog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mDialog.dismiss();
            }

        });
        thankyouDailog.show();
        // The button is looked up after setContentView, so findViewById on the dialog can find it
        // in the inflated layout.
        RelativeLayout rlbacktohome = thankyouDailog.findViewById(R.id.rlbacktohome);
        // Going back switches the host to tab 0, selects that tab in its TabLayout so the tab
        // strip matches, and then closes this dialog.
        rlbacktohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Fragment_Main) getActivity()).setCurrentTabFragment(0);
                ((Fragment_Main) getActivity()).tabLayout.selectTab(((Fragment_Main) getActivity()).tabLayout.getTabAt(0));
                thankyouDailog.dismiss();
            }

        });


    }

    /**
     * Each handler is set up in its own try block, so a failure while wiring one does not stop the
     * others from being attached.
     */
    private void listener() {


        try {
            rlgetquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // With neither box checked only this toast shows; both checks below are then
                    // skipped as well.
                    if (cbfront.isChecked() || cbrear.isChecked()) {


                    } else {
                        Toast.makeText(getActivity(), "Please Select Any Services", Toast.LENGTH_SHORT).show();
                    }

                    // Each checked side runs its own check, and a failed one stops the quote. The
                    // last checked side that passes shows the progress dialog that
                    // showBottomDailog dismisses once the requirement screen appears, so it shows
                    // once when both are checked.
                    if (cbfront.isChecked()) {
                        // Only the exact text "1" or "2" passes: for example "02", " 1", "0" and
                        // "3" all fail.
                        if (edfront.getText().toString().equals("1") || edfront.getText().toString().equals("2")) {
                            if (!cbrear.isChecked()) {
                                // A new progress dialog is made on each attempt, and
                                // showBottomDailog's show listener dismisses it.
                                mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                                mDialog.setTitleText("Please Wait");
                                mDialog.setContentText("");
                                mDialog.setCancelable(false);
                                mDialog.show();
                                showBottomDailog();
                            }

                        } else {
                            // Returning here skips the rear check, so no requirement dialog opens
                            // even when the rear value would pass.
                            Toast.makeText(getActivity(), "value must be greater then 0 and less then or equal to 2", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (cbrear.isChecked()) {
                        // Trace: front "2" with rear "1" skips the dialog in the front block, and
                        // this block shows it once. Front unchecked with rear "2" shows it from
                        // here alone.
                        if (edrear.getText().toString().equals("1") || edrear.getText().toString().equals("2")) {
                            mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                            mDialog.setTitleText("Please Wait");
                            mDialog.setContentText("");
                            mDialog.setCancelable(false);
                            mDialog.show();
                            showBottomDailog();

                        } else {
                            // No return is needed because nothing follows this block.
                            Toast.makeText(getActivity(), "value must be greater then 0 and less then or equal to 2", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            vehicleRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a fresh sheet with a freshly loaded list.
                    showVehicleBottomSheetBottomSheet();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            cbfront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The quantity field is editable only while its side is ticked; the rear box
                    // below does the same for edrear.
                    if (cbfront.isChecked()) {

                        edfront.setEnabled(true);
                    } else {
                        edfront.setEnabled(false);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cbrear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (cbrear.isChecked()) {

                        edrear.setEnabled(true);
                    } else {
                        edrear.setEnabled(false);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            rltyrereplacement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    try {
                        // The panel's visibility decides the state: visible means expanded, so a
                        // tap collapses it, and otherwise a tap expands it.
                        if (rltyrecheckbox.getVisibility() == View.VISIBLE) {
                            rltyrecheckbox.setVisibility(View.GONE);
                            tyreplmntarrow.setRotation(180);
                            // The panel is set to GONE before this animation, so it vanishes at
                            // once. The expand branch resets alpha to 1 and the offset to 0, so a
                            // later open is not stuck transparent.
                            rltyrecheckbox.animate().alpha(0.0f).translationY(rltyrecheckbox.getHeight()).setInterpolator(new AccelerateInterpolator()).start();
                            ivtyreimage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_black_inverse)));
                            tvtyrerepheading.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_black_inverse));
                            tyreplmntarrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.color_black_inverse)));
                            rltyrereplacement.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_bg_white));

                        } else {
                            rltyrecheckbox.setVisibility(View.VISIBLE);
                            rltyrecheckbox.animate().alpha(1.0f).translationY(0).setInterpolator(new DecelerateInterpolator()).start();
                            // When expanded, the header gets the header colour with white icon,
                            // text and arrow tints, and the arrow turns to 270 degrees; the
                            // collapse branch reverses these on a white background with the arrow
                            // at 180.
                            rltyrereplacement.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dayColorHeader));
                            ivtyreimage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.app_bg_white)));
                            tvtyrerepheading.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_bg_white));
                            tyreplmntarrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.app_bg_white)));
                            tyreplmntarrow.setRotation(270);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fills or hides the vehicle header card once all handlers are in place.
        checkCustomerVehicle();

    }


    /**
     * Builds a new bottom sheet each time and stores it in vehicleBottomSheetList. refreshRv can
     * only reach the RecyclerView after the field is set and the content view is attached, so the
     * order of the next lines matters.
     */
    private void showVehicleBottomSheetBottomSheet() {
        vehicleBottomSheetList = new BottomSheetDialog(getContext(), R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.list_vehicle, null);

        Window window = vehicleBottomSheetList.getWindow();
        Objects.requireNonNull(window);
        // Asks for the soft keyboard to be shown when the sheet's window opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        vehicleBottomSheetList.setContentView(view);
        refreshRv();

        vehicleBottomSheetList.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Once shown, the Material container view behind the sheet is found by its library
                // id, and its behavior is set to half-expanded instead of the default peek height.
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

            }
        });
        vehicleBottomSheetList.show();


        // The down arrow in the sheet's header closes the sheet.
        ImageView ivDown = view.findViewById(R.id.ivDown);
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleBottomSheetList.dismiss();
            }
        });


    }

    /**
     * Reloads the saved vehicles and attaches a new layout manager and adapter to the sheet's
     * list; it does nothing if the sheet has never been built.
     */
    public void refreshRv() {
        if (vehicleBottomSheetList == null) {
            return;
        }
        final RecyclerView rvvv = vehicleBottomSheetList.findViewById(R.id.rvvv);


        try {
            // clear() also empties the old list, which an earlier adapter shares. If
            // getCustomerList throws, the field keeps that now-empty list, so the sheet shows no
            // rows.
            vehicleModelArrayList.clear();
            vehicleModelArrayList = mHelper.getCustomerList();

        } catch (Exception e) {
            e.printStackTrace();
        }
        rvvv.setLayoutManager(new LinearLayoutManager(getContext()));
        vehicleAdapter = new VehicleListAdapter(getContext(), vehicleModelArrayList);
        rvvv.setAdapter(vehicleAdapter);
    }


    /**
     * Shows the header card for the vehicle at HomeFragment.selectedPos when any vehicles are
     * saved and hides it otherwise. It also copies that position into vehicleSelectedIndex, so the
     * sheet highlights the same row.
     */
    private void checkCustomerVehicle() {
        int Count = mHelper.getCustomerList().size();

        if (Count > 0) {
            vehicleRl.setVisibility(View.VISIBLE);

            try {

                // If selectedPos is out of range, for example 2 with only two vehicles, get
                // throws, the catch leaves the card's old text, and vehicleSelectedIndex is not
                // updated.
                ModelSizeTv.setText(mHelper.getCustomerList().get(HomeFragment.selectedPos).getMake() + "/" + mHelper.getCustomerList().get(HomeFragment.selectedPos).getModel());
                // Joining with "" hands setText a String whatever type the getter returns.
                vehicleNoTv.setText("" + mHelper.getCustomerList().get(HomeFragment.selectedPos).getRegNo()

                );
                // getColor returns a color resource id, and ContextCompat.getColor turns it into
                // the color value used for the swatch tint.
                colorBg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),
                        getColor(mHelper.getCustomerList().get(HomeFragment.selectedPos).getColor())
                )));
                CarBandP.setText("" + mHelper.getCustomerList().get(HomeFragment.selectedPos).getSize());
                vehicleSelectedIndex = HomeFragment.selectedPos;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vehicleRl.setVisibility(View.GONE);

        }
    }


    /**
     * Matches the trimmed name without regard to case, so " red " gives R.color.RED and "Multi
     * Colour" gives MULTI_COLOUR, while an unlisted name such as "Navy" falls back to BLACK. A
     * null name throws from trim(), and both callers catch that.
     */
    private int getColor(String colorName) {
        int selectedColor;
        if (colorName.trim().equalsIgnoreCase("BEIGE")) {
            selectedColor = R.color.BEIGE;
        } else if (colorName.trim().equalsIgnoreCase("BLACK")) {
            selectedColor = R.color.BLACK;
        } else if (colorName.trim().equalsIgnoreCase("BLUE")) {
            selectedColor = R.color.BLUE;
        } else if (colorName.trim().equalsIgnoreCase("BRONZE")) {
            selectedColor = R.color.BRONZE;
        } else if (colorName.trim().equalsIgnoreCase("BROWN")) {
            selectedColor = R.color.BROWN;
        } else if (colorName.trim().equalsIgnoreCase("CREAM")) {
            selectedColor = R.color.CREAM;
        } else if (colorName.trim().equalsIgnoreCase("GREEN")) {
            selectedColor = R.color.GREEN;
        } else if (colorName.trim().equalsIgnoreCase("GREY")) {
            selectedColor = R.color.GREY;
        } else if (colorName.trim().equalsIgnoreCase("GOLD")) {
            selectedColor = R.color.GOLD;
        } else if (colorName.trim().equalsIgnoreCase("MAROON")) {
            selectedColor = R.color.MAROON;
        } else if (colorName.trim().equalsIgnoreCase("ORANGE")) {
            selectedColor = R.color.ORANGE;
        } else if (colorName.trim().equalsIgnoreCase("PINK")) {
            selectedColor = R.color.PINK;
        } else if (colorName.trim().equalsIgnoreCase("PURPLE")) {
            selectedColor = R.color.PURPLE;
        } else if (colorName.trim().equalsIgnoreCase("RED")) {
            selectedColor = R.color.RED;
        } else if (colorName.trim().equalsIgnoreCase("SILVER")) {
            selectedColor = R.color.SILVER;
        } else if (colorName.trim().equalsIgnoreCase("TURQUOISE")) {
            selectedColor = R.color.TURQUOISE;
        } else if (colorName.trim().equalsIgnoreCase("WHITE")) {
            selectedColor = R.color.WHITE;
        } else if (colorName.trim().equalsIgnoreCase("YELLOW")) {
            selectedColor = R.color.YELLOW;
        } else if (colorName.trim().equalsIgnoreCase("MULTI COLOUR")) {
            selectedColor = R.color.MULTI_COLOUR;
        } else {
            selectedColor = R.color.BLACK;
        }
        return selectedColor;
    }

    /**
     * As an inner class it reads and writes the fragment's vehicleSelectedIndex and calls
     * checkCustomerVehicle, getColor, mHelper and the preferences directly.
     */
    private class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {
        /**
         * The same list object the fragment passes in refreshRv; removeKeepingSelection removes
         * from it, and the delete paths then save it as JSON.
         */
        private final ArrayList<CustomerVehicleModel> arrayList;
        private final Context context;

        /**
         * Reports the fragment's selected index; this adapter keeps no selection state of its own.
         */
        public int getSelectedPos() {
            return vehicleSelectedIndex;
        }

        private int height = 0;

        public VehicleListAdapter(Context context, ArrayList<CustomerVehicleModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_adapter_item_car, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                // The row's data comes from the holder's adapter position, while the selected-row
                // test and the click handlers use the position captured at bind time.
                final CustomerVehicleModel carNames = arrayList.get(holder.getAdapterPosition());

                Log.d("TAG", "onBindViewHolder: --- Color -- " + carNames.getColor());


                try {
                    // A vehicle whose colour name makes getColor throw keeps whatever tint the
                    // recycled view had, and binding continues.
                    holder.colorBg.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                            getColor(carNames.getColor())
                    )));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.carBand.setText(carNames.getSize());

                // The selected row shows the check mark, elevation 7 and the darker card colour;
                // every other row gets elevation 1 and the normal card colour.
                if (vehicleSelectedIndex == position) {
                    holder.check_view.setVisibility(View.VISIBLE);
                    holder.cardView.setElevation(7);
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_dark_gray_and_light_inverse));
                } else {
                    holder.check_view.setVisibility(View.GONE);
                    holder.cardView.setElevation(1);
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_card_inverse));
                }
                holder.vehicleNoTv.setText("" + carNames.getRegNo());
                holder.ModelSizeTv.setText(carNames.getMake() + "/" + carNames.getModel());
                holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whether this row is the selected one is worked out at tap time, so a
                        // selection made after binding is taken into account.
                        askForDelete(carNames, vehicleSelectedIndex == position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets both selection indexes, rebinds every row to move the highlight,
                        // and then redraws the header card for the new vehicle.
                        vehicleSelectedIndex = position;
                        HomeFragment.selectedPos = position;
                        notifyDataSetChanged();
                        checkCustomerVehicle();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "onBindViewHolder: --- " + e.getMessage());
            }
        }

        /**
         * Sets the currentSelect flag on each model so that only the one at position is true. Row
         * highlighting in onBindViewHolder uses vehicleSelectedIndex, not this flag.
         */
        private void setSelection(int position) {
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList.get(i).setCurrentSelect(i == position);
            }
            notifyDataSetChanged();
        }


        public void setVehicle(MyViewHolder holder, int car) {
            // The car argument is a drawable resource id, shown in the row's car image.
            holder.carIv.setImageDrawable(context.getResources().getDrawable(car));
        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }


        /**
         * Looks up each row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView deleteIv;
            private CardView cardView;
            private View viewBg;
            private TextView vehicleNoTv;
            private TextView ModelSizeTv;
            private TextView carBand;
            private ImageView carIv;
            private ImageView check_view;
            private View colorBg;

            public MyViewHolder(View itemView) {
                super(itemView);
                deleteIv = itemView.findViewById(R.id.deleteIv);
                vehicleNoTv = itemView.findViewById(R.id.vehicleNoTv);
                ModelSizeTv = itemView.findViewById(R.id.ModelSizeTv);
                carBand = itemView.findViewById(R.id.carBand);
                cardView = itemView.findViewById(R.id.cardView);
                viewBg = itemView.findViewById(R.id.viewBg);
                carIv = itemView.findViewById(R.id.carIv);
                check_view = itemView.findViewById(R.id.check_view);
                colorBg = itemView.findViewById(R.id.colorBg);
            }
        }

        /**
         * Removes the vehicle from the list and keeps the selection on the same vehicle, both here
         * and in HomeFragment.selectedPos: one listed before it moves both back by one, and
         * deleting the selected one moves the selection to the first.
         */
        private void removeKeepingSelection(CustomerVehicleModel customerVehicleModel, boolean wasSelected) {
            // The index must be read before removal, because it is compared with the selection to
            // decide whether the selection shifts.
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
         * On "Yes", a logged-in user's delete goes to the server, and the list changes only after
         * a successful reply. A guest's vehicle is removed from local storage at once.
         */
        private void askForDelete(CustomerVehicleModel customerVehicleModel, Boolean wasSelected) {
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
                                Manager_AddCustomerVehicle manager_addCustomerVechile;
                                // An empty server id is sent as "0"; the vehicle's make, model,
                                // colour, size and registration number identify which vehicle to
                                // remove.
                                manager_addCustomerVechile = new Manager_AddCustomerVehicle(getContext(),
                                        "" + (userModel.getUserServerID().equals("") ? 0 : userModel.getUserServerID()),
                                        customerVehicleModel.getMake(),
                                        customerVehicleModel.getModel(),
                                        customerVehicleModel.getColor(),
                                        customerVehicleModel.getSize(),
                                        customerVehicleModel.getRegNo(),
                                        "1", // 1 to delete
                                        new Listener_AddCustomerVechile() {
                                            @Override
                                            public void onPost(String res) {
                                                try {
                                                    // The reply must be JSON with HasError and Message.
                                                    // An error reply shows a warning and leaves the list
                                                    // as it was, and a reply that cannot be parsed falls
                                                    // to the catch and its generic toast.
                                                    JSONObject jsonObject = new JSONObject(res);
                                                    if (jsonObject.getBoolean("HasError")) {
                                                        FBToast.warningToast(getContext(), jsonObject.getString("Message"), Toast.LENGTH_SHORT);
                                                    } else {
                                                        FBToast.successToast(getContext(), jsonObject.getString("Message"), Toast.LENGTH_SHORT);

                                                        //updating recycler view
                                                        removeKeepingSelection(customerVehicleModel, wasSelected);
                                                        // Writing the shortened list back means later
                                                        // getCustomerList calls, including the one just
                                                        // below, no longer include the deleted vehicle.
                                                        String newCustomerVeicleList = new Gson().toJson(arrayList);
                                                        mHelper.saveCustomerVehicleList(newCustomerVeicleList);
                                                        // When the last vehicle is gone, the header card is
                                                        // hidden and the sheet closes, since it has nothing
                                                        // left to show.
                                                        if (mHelper.getCustomerList().size() == 0) {
                                                            vehicleRl.setVisibility(View.GONE);
                                                            if (vehicleBottomSheetList != null) {
                                                                vehicleBottomSheetList.dismiss();
                                                            }
                                                        }
                                                        // Deleting the selected vehicle redraws the header
                                                        // card from the first one.
                                                        if (wasSelected) {
                                                            checkCustomerVehicle();
                                                        }
                                                        // Rebinds the rows so the removed vehicle disappears
                                                        // and the highlight follows the updated selection.
                                                        vehicleAdapter.notifyDataSetChanged();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                // Starts the request, and the reply is handled in onPost above.
                                manager_addCustomerVechile.execute();
                            } else {
                                // Guests have no server copy, so the vehicle is removed at once,
                                // and the selection moves as in the server delete above.
                                // checkCustomerVehicle then hides the header card if the list is
                                // now empty.
                                removeKeepingSelection(customerVehicleModel, wasSelected);
                                // The rows are redrawn from the shortened list before it is saved
                                // and the header card is refreshed.
                                notifyDataSetChanged();
                                String newCustomerVeicleList = new Gson().toJson(arrayList);
                                mHelper.saveCustomerVehicleList(newCustomerVeicleList);
                                checkCustomerVehicle();
                            }
                        }

                        // The overload with a text argument does nothing; only the one-argument
                        // click runs the delete.
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String text) {
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Cancelling only closes the dialog; the list and the selection stay
                            // as they were.
                            sweetAlertDialog.cancel();
                        }

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog, String text) {
                        }
                    })
                    .show();
        }
    }

}
