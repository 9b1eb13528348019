/*
 * Lets the user choose how to pay (cash, account, card in car or credit card) and manage the saved
 * credit cards of whichever gateway the preferences name, Judo or Stripe. onCreate reads
 * preferences to build the payment rows and the current selection. When credit card is selected,
 * it starts an async fetch of saved cards. The callbacks built in listener() parse each server
 * reply, cache cards through SharedPrefrenceHelper and rebind creditCardRv with StripeCardAdapter
 * or JudoCardsAdapter. A Judo card is added by fetching a payment URL, running the 3DS screen
 * under request code 1131 and then sending an add-card call; a Stripe card is added on a separate
 * screen. The adapters and goToHomeFragment share selectedType, selectedIndexFromAdapter and the
 * two card lists, and goToHomeFragment saves the choice before returning the chosen Stripe card as
 * the activity result.
 */
package base.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.listener.Listener_GetPayment;
import base.listener.Listener_Judo_AddCard;
import base.listener.Listener_Judo_GetAllCards;
import base.listener.Listener_Stripe_DeleteCard;
import base.listener.Listener_Stripe_GetAllCards;
import base.manager.Manager_GetPaymentUrl;
import base.manager.Manager_Judo_AddCard;
import base.manager.Manager_Judo_GetAllCards;
import base.manager.Manager_Stripe_DeleteCard;
import base.manager.Manager_Stripe_GetAllCards;
import base.models.CardJudoModel;
import base.models.ParentPojo;
import base.models.Payment;
import base.models.PaymentGateway;
import base.models.SettingsModel;
import base.models.StripeCardModel;
import base.models.Stripe_Model;
import base.newui.PaymentViewJudo3ds;
import base.utils.CommonMethods;
import base.utils.CommonVariables;
import base.utils.Config;
import base.utils.SharedPrefrenceHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eurosofttech.car_tub.R;
import com.google.gson.Gson;
import com.talrono.judokit.android.model.Currency;
import com.tfb.fbtoast.FBToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that finishes with RESULT_OK in both exits. The back arrow returns no data and saves
 * nothing. The done button saves selectedType and returns the extras "pm", "last4" and
 * "customerId".
 */
public class Activity_HomePayment extends AppCompatActivity {
    private ImageView imgBack;
    /**
     * paymentTitleLabel, paymentSubLabel and btnDone get their text from the ParentPojo strings in
     * init().
     */
    private TextView paymentTitleLabel, paymentSubLabel, btnDone;
    /**
     * paymentRv lists the payment types. creditCardRv lists saved cards and is rebound with a
     * fresh Stripe or Judo adapter after each fetch.
     */
    private RecyclerView paymentRv, creditCardRv;
    /**
     * Rows built once by initPayments; each Payment keeps its own selected flag, which survives
     * when onResume rebuilds the adapter.
     */
    private ArrayList<Payment> payments;
    private PaymentAdapter paymentAdapter;
    private JudoCardsAdapter judoCardsAdapter;
    /**
     * token is set while binding to the token of the default Judo card. GateWay holds the
     * lowercased gateway preference, so contains("judo") and contains("stripe") match regardless
     * of the stored case. selectedType holds the chosen payment type text and is compared ignoring
     * case almost everywhere.
     */
    private String token = "", GateWay = "", selectedType = "";
    /**
     * Source of the display strings (getCash, getCreditCard, getAccount, getCardInCar); these same
     * strings also serve as the identities that rows and selectedType are matched against.
     */
    private ParentPojo p;
    /**
     * Reads and writes the cached card lists, the currently chosen Judo card, the chosen Stripe
     * card and the user settings.
     */
    private SharedPrefrenceHelper spHelper;
    Listener_Stripe_GetAllCards listener_stripe_getAllCards;
    Listener_Stripe_DeleteCard listener_stripe_deleteCard;
    private Listener_Judo_GetAllCards listener_judo_getAllCards;
    private Listener_Judo_AddCard listener_judo_addCard;
    /**
     * Position of the card last chosen in either card adapter; goToHomeFragment uses it to index
     * stripeCardModelArrayList when building the result extras.
     */
    private int selectedIndexFromAdapter = 0;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private SettingsModel settingsModel;
    /**
     * Generated once when the class is loaded, so every Judo payment-URL request made in this
     * process sends the same reference.
     */
    public static final String REFERENCE = UUID.randomUUID().toString();
    /**
     * Set to true once a Judo card reply has been parsed and cached.
     */
    boolean isLoad = false;
    private boolean isValidBooking = false;
    /**
     * Replaced, not filled in place, by spHelper.getJudoCardList() in onCreate and in
     * loadCreditCardsListForJudo; it is also handed to Manager_Judo_AddCard on each add, delete or
     * make-default call.
     */
    private ArrayList<CardJudoModel> judoCardList;
    /**
     * Judo card tapped in JudoCardsAdapter, kept until the MAKE_DEFAULT reply arrives so that the
     * add-card listener can persist it as the current card.
     */
    private CardJudoModel cardJudoModelFromAdapter;

    /**
     * Builds state in a fixed order. Preferences and the helper are read first, because
     * initPayments needs selectedType and GateWay. init() must find the views before listener()
     * attaches clicks and before loadPaymentList binds paymentRv. listener() must create the
     * callbacks before the card fetches below pass them to the managers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.getInstance().setDarkAndNightColorBlackWhite(Activity_HomePayment.this);
        setContentView(R.layout.layout_payment_activity);
        p = new ParentPojo();
        payments = new ArrayList<>();
        judoCardList = new ArrayList<>();
        // sp and edit are used by initPayments, the adapters and goToHomeFragment, so they must be
        // ready before any of those run.
        sp = PreferenceManager.getDefaultSharedPreferences(Activity_HomePayment.this);
        this.edit = this.sp.edit();
        stripeCardModelArrayList = new ArrayList<>();
        try {
            // Loads the cached Judo cards so goToHomeFragment can check for an empty list before
            // any fetch completes. If reading the cache throws, the error is logged and the empty
            // list created above is kept.
            spHelper = new SharedPrefrenceHelper(Activity_HomePayment.this);
            judoCardList.clear();
            judoCardList = spHelper.getJudoCardList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.settingsModel = this.spHelper.getSettingModel();
        // A missing gateway preference gives an empty string, which matches neither
        // contains("judo") nor contains("stripe"), so no card fetch or add happens.
        this.GateWay = this.sp.getString("Gateway", "").toLowerCase();
        // Defaults to the localized cash text. If the stored value or that default is empty, the
        // literal "Cash" below is used, so selectedType is never empty after this point.
        this.selectedType = this.sp.getString("selectedPaymentType", p.getCash());
        if (this.selectedType.length() == 0) {
            this.selectedType = "Cash";
        }
        initPayments();
        init();
        listener();
        loadPaymentList();
        // Cards are fetched only when credit card is the saved choice. The Judo and Stripe checks
        // are independent, so a gateway string containing both names starts both fetches.
        if (this.selectedType.equalsIgnoreCase("credit card") && this.GateWay.contains("judo")) {
            new Manager_Judo_GetAllCards(Activity_HomePayment.this, getJsonForJudoCard(), listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        if (this.selectedType.equalsIgnoreCase("credit card") && this.GateWay.contains("stripe")) {
            new Manager_Stripe_GetAllCards(this, true, this.spHelper.getStripeCustomerId(), this.listener_stripe_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Handles returns from the Judo 3DS screen (request code 1131, started in addCreditCard) and
     * from the Stripe add-card screen (request code 1010).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1131) {
            if (resultCode == RESULT_OK) {
                // The returned transaction id is a Base64 encoded token string
                byte[] decoded = Base64.decode(intent.getStringExtra("transactionID"), Base64.DEFAULT);
                String decode;
                try {
                    // If decoding fails, the text becomes empty, which splits into a single empty
                    // token and leaves the other fields unset.
                    decode = new String(decoded, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    decode = "";
                }
                CardJudoModel cardJudoModel = new CardJudoModel();
                cardJudoModel.setRawTokenString(decode);
                try {
                    // Removes every field label, then splits on "<<<". Fields are read by
                    // position: 0 token, 1 consumer reference, 2 consumer token, 3 last four, 4
                    // end date, 5 receipt id. For example,
                    // "Token|t1<<<consumer|c1<<<consumertoken|k1" gives ["t1","c1","k1"], so last
                    // four, end date and receipt id are missing.
                    String[] split = decode.replace("Token|", "").replace("consumer|", "").replace("consumertoken|", "").replace("lastfour|", "").replace("enddate|", "").replace("type|", "").replace("receiptid|", "").trim().split("<<<");
                    // Each field has its own try so that a short split only skips the missing
                    // positions; it does not abandon the whole card.
                    try {
                        cardJudoModel.setToken(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cardJudoModel.setConsumerReference(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cardJudoModel.setConsumerToken(split[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cardJudoModel.setLastFour(split[3]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cardJudoModel.setEndDate(split[4]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A missing receipt id is stored as an empty string rather than left
                        // unset.
                        cardJudoModel.setReceiptid(split[5]);
                    } catch (Exception e) {
                        cardJudoModel.setReceiptid("");
                        e.printStackTrace();
                    }
                    // Every card added from the 3DS flow is stored with type 0 and flagged as
                    // 3DS-verified.
                    cardJudoModel.setType(0);
                    cardJudoModel.set3DS(true);
                    // Sends an ADD with the user's stored email and password plus the current
                    // cached list; listener_judo_addCard handles the reply and refetches the
                    // cards.
                    new Manager_Judo_AddCard(this, Manager_Judo_AddCard.ADD, this.settingsModel.getEmail(), this.settingsModel.getPassword(), cardJudoModel, this.judoCardList, this.listener_judo_addCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == PaymentViewJudo3ds.RESULT_INVALID_CARD) {
                // An invalid-card return only shows a toast; nothing is sent to the server.
                FBToast.errorToast(this, "Invalid Card Details", Toast.LENGTH_SHORT);
            }
        }
        // Runs for any successful return, including request code 1010 from the Stripe add screen.
        // After a successful 3DS return the Judo list is therefore fetched here and again once the
        // add-card reply arrives.
        if (resultCode == RESULT_OK) {
            if (this.GateWay.contains("judo")) {
                new Manager_Judo_GetAllCards(this, getJsonForJudoCard(), this.listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (this.GateWay.contains("stripe")) {
                new Manager_Stripe_GetAllCards(this, true, this.spHelper.getStripeCustomerId(), this.listener_stripe_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Builds rows from the comma-separated "PaymentTypes" preference; an empty preference leaves
     * the list empty. Each token is compared exactly against the Config constants, so a repeated
     * token adds a repeated row. The credit card row is added after the loop, by a substring test
     * on the whole preference, so it comes last and appears at most once. A row starts selected
     * when its text matches selectedType ignoring case.
     */
    private void initPayments() {
        if (!this.sp.getString("PaymentTypes", "").equals("")) {
            String[] split = this.sp.getString("PaymentTypes", "").split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(Config.CASH)) {
                    this.payments.add(new Payment(this.p.getCash(), R.drawable.ic_cash, this.selectedType.equalsIgnoreCase(this.p.getCash()), false, ""));
                } else if (split[i].equals(Config.ACCOUNT)) {
                    this.payments.add(new Payment(this.p.getAccount(), R.drawable.ic_account, this.selectedType.equalsIgnoreCase(this.p.getAccount()), true, ""));
                } else if (split[i].equals(Config.CARDCAR)) {
                    // The gateway label is built from GateWay in upper case, for example "stripe"
                    // becomes "(STRIPE)"; PaymentAdapter.setDefault later matches on exactly this
                    // label.
                    this.payments.add(new Payment(this.p.getCardInCar(), R.drawable.ic_credit_card, this.selectedType.equalsIgnoreCase(this.p.getCardInCar()), false, "(" + this.GateWay.toUpperCase() + ")"));
                }
            }
            if (this.sp.getString("PaymentTypes", "").contains(Config.CARD)) {
                this.payments.add(new Payment(this.p.getCreditCard(), R.drawable.ic_credit_card, this.selectedType.equalsIgnoreCase(this.p.getCreditCard()), true, "(" + this.GateWay.toUpperCase() + ")"));
            }
        }
    }

    /**
     * Card list visibility starts from the saved selection: it is shown only when selectedType
     * equals the credit card text ignoring case.
     */
    private void init() {
        this.paymentTitleLabel = findViewById(R.id.titleTv);
        this.paymentTitleLabel.setText(p.getPayment());
        this.paymentSubLabel = findViewById(R.id.paymentSubLabel);
        this.paymentSubLabel.setText(p.getChoosePaymentMethodToAdd());
        this.btnDone = findViewById(R.id.btnDone);
        this.btnDone.setText(p.getDone());
        this.imgBack = findViewById(R.id.menuIv);
        this.imgBack.setImageDrawable(getDrawable(R.drawable.ic_back__));
        this.creditCardRv = findViewById(R.id.creditCardRv);
        this.creditCardRv.setLayoutManager(new LinearLayoutManager(Activity_HomePayment.this));
        this.creditCardRv.hasFixedSize();
        this.paymentRv = findViewById(R.id.paymentRv);
        this.paymentRv.setLayoutManager(new LinearLayoutManager(Activity_HomePayment.this));
        this.paymentRv.hasFixedSize();
        this.creditCardRv.setVisibility(this.selectedType.equalsIgnoreCase(p.getCreditCard()) ? View.VISIBLE : View.GONE);
    }

    private void listener() {
        // Back returns RESULT_OK without extras and without saving selectedType, so a change made
        // on this screen is kept only by the done button.
        this.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        this.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHomeFragment();
            }
        });
        // Stripe card-list callback. It first clears the list and binds an empty adapter, so stale
        // cards disappear and the list hides even if the reply fails. A "No Card Found" reply
        // shows as an error toast, and a null or empty reply shows a generic failure toast. On
        // success, each item's id and customer, plus the expiry, last four, country and brand from
        // its "card" object, become a StripeCardModel with the default flag false.
        this.listener_stripe_getAllCards = new Listener_Stripe_GetAllCards() {
            @Override
            public void onComplete(String result) {
                stripeCardModelArrayList.clear();
                loadCreditCardsListForStripe();
                try {
                    if (result != null && result.equalsIgnoreCase("No Card Found")) {
                        FBToast.errorToast(Activity_HomePayment.this, result, Toast.LENGTH_SHORT);
                    } else if (result == null || result.equals("")) {
                        Toast.makeText(Activity_HomePayment.this, "Payment Failed\nUnable to process payment, Please try again later", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Cards are read only when hasError is false and the message contains
                            // "success" in any case; otherwise the list stays empty.
                            if (!jsonObject.getBoolean("hasError") && jsonObject.getString("message").toLowerCase().contains("success")) {
                                JSONArray jsonArray = jsonObject.getJSONObject("responseCardList").getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject itemJson = jsonArray.getJSONObject(i);
                                    String id = itemJson.getString("id");
                                    JSONObject cardJson = itemJson.getJSONObject("card");
                                    itemJson.getString("type");
                                    StripeCardModel stripeCardModel = new StripeCardModel(id, itemJson.getString("customer"), cardJson.getString("exp_month"), cardJson.getString("exp_year"), cardJson.getString("last4"), cardJson.getString("country"), cardJson.getString("brand"), 0, false);
                                    stripeCardModelArrayList.add(stripeCardModel);
                                }
                                // Second rebind with the parsed cards. Because every card was
                                // built as non-default, the adapter highlights position 0 until
                                // the user taps another card.
                                loadCreditCardsListForStripe();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Stripe delete callback. A null, empty or "false"-prefixed reply shows a failure toast
        // and stops. A reply with hasError true shows the server message. On a success message,
        // the stored chosen card is cleared and the list is fetched again, so the highlight and
        // stored card are rebuilt from the new list.
        this.listener_stripe_deleteCard = new Listener_Stripe_DeleteCard() {
            @Override
            public void onComplete(String result) {
                try {
                    if (result == null || result.startsWith("false") || result.equals("")) {
                        Toast.makeText(Activity_HomePayment.this, "Payment Failed\nUnable to process payment, Please try again later", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("hasError")) {
                            Toast.makeText(Activity_HomePayment.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            if (jsonObject.getString("message").toLowerCase().contains("success")) {
                                spHelper.removeToSharePrefForStripeForOneCard();
                                new Manager_Stripe_GetAllCards(Activity_HomePayment.this, true, spHelper.getStripeCustomerId(), listener_stripe_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Judo card-list callback. The card list is made visible before the reply is checked, so
        // it shows even when the reply is an error.
        this.listener_judo_getAllCards = new Listener_Judo_GetAllCards() {
            @Override
            public void onComplete(String result) {
                creditCardRv.setVisibility(View.VISIBLE);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A server-reported error is shown in a dialog with only an OK button; the
                        // cache and the list are left unchanged.
                        if (jsonObject.getBoolean("HasError")) {
                            new SweetAlertDialog(Activity_HomePayment.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error").setContentText(jsonObject.getString("Message")).setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                }

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.cancel();
                                }

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                                }
                            }).show();
                        } else {
                            // "Data" is read as a string and parsed as a JSON array, so each
                            // element must be an object holding CCDetails, IsDefault and RecordId.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("Data"));
                            ArrayList<CardJudoModel> arrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemJson = jsonArray.getJSONObject(i);
                                // optString returns an empty string when CCDetails is missing, and
                                // that record becomes a card with an empty token and no other
                                // fields.
                                String ccDetails = itemJson.optString("CCDetails");
                                CardJudoModel cardJudoModel = new CardJudoModel();
                                try {
                                    // Same label-stripping and "<<<" positional split as the 3DS
                                    // return in onActivityResult.
                                    String[] split = ccDetails.replace("Token|", "").replace("consumer|", "").replace("consumertoken|", "").replace("lastfour|", "").replace("enddate|", "").replace("type|", "").replace("receiptid|", "").trim().split("<<<");
                                    try {
                                        cardJudoModel.setToken(split[0]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        cardJudoModel.setConsumerReference(split[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        cardJudoModel.setConsumerToken(split[2]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        cardJudoModel.setLastFour(split[3]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        cardJudoModel.setEndDate(split[4]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        cardJudoModel.setReceiptid(split[5]);
                                    } catch (Exception e) {
                                        cardJudoModel.setReceiptid("");
                                        e.printStackTrace();
                                    }
                                    cardJudoModel.setType(0);
                                    cardJudoModel.set3DS(true);
                                    // Unlike the 3DS path, cards from the server also carry their
                                    // default flag, their record id, the raw detail string and a
                                    // placeholder label.
                                    cardJudoModel.setDefault(itemJson.optBoolean("IsDefault"));
                                    cardJudoModel.setCardId(itemJson.optLong("RecordId"));
                                    cardJudoModel.setRawTokenString(ccDetails);
                                    cardJudoModel.setCardLabel("+Add Card Label");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                arrayList.add(cardJudoModel);
                            }
                            // An empty reply clears the cached list and saves an empty card as the
                            // current one. Otherwise, the cache is replaced and the first card in
                            // the reply becomes the current card, whatever its default flag.
                            if (arrayList.size() == 0) {
                                spHelper.removeJudoCardModelArrayList();
                                try {
                                    spHelper.saveCardJudoModel(new CardJudoModel());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (arrayList.size() > 0) {
                                spHelper.putJudoCardModelArrayList(arrayList);
                                try {
                                    spHelper.saveCardJudoModel(arrayList.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            isLoad = true;
                            // Reloads from the cache just written rather than from arrayList, so
                            // the adapter shows what was persisted.
                            loadCreditCardsListForJudo();

                        }
                    } catch (Exception general) {
                        try {
                            // Any parse failure shows the exception message as an error toast.
                            FBToast.errorToast(Activity_HomePayment.this, general.getMessage(), Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        FBToast.errorToast(Activity_HomePayment.this, "No Data found", Toast.LENGTH_SHORT);
                    } catch (Exception general) {
                        general.printStackTrace();
                    }
                }
            }

        };
        // Judo add, delete and make-default callback. The operation type is read from the text
        // after the first ">>>" in the reply. If that part is missing or not a number, type stays
        // 0. The whole reply is then parsed as JSON to check HasError and read Message.
        this.listener_judo_addCard = new Listener_Judo_AddCard() {
            @Override
            public void onComplete(String result) {
                int type = 0;
                if (result != null) {
                    try {
                        type = Integer.parseInt(result.split(">>>")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("HasError")) {
                            new SweetAlertDialog(Activity_HomePayment.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Error!").setContentText(jsonObject.getString("Message")).setConfirmText("OK").showCancelButton(false).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                }

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.cancel();
                                }

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                                }
                            }).show();
                        } else if (type == Manager_Judo_AddCard.ADD) {
                            if (!sp.getString("RegisterCardMessage", "").equals(""))
                                startActivity(new Intent(Activity_HomePayment.this, Activity_CardSuccess.class));
                            else {
                                FBToast.successToast(Activity_HomePayment.this, "Card Added Successfully!", Toast.LENGTH_SHORT);
                                new Manager_Judo_GetAllCards(Activity_HomePayment.this, getJsonForJudoCard(), listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } else if (type == Manager_Judo_AddCard.DELETE) {
                            FBToast.successToast(Activity_HomePayment.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT);
                            new Manager_Judo_GetAllCards(Activity_HomePayment.this, getJsonForJudoCard(), listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (type == Manager_Judo_AddCard.MAKE_DEFAULT) {
                            if (cardJudoModelFromAdapter != null) {
                                spHelper.putIntVal("cardSelectedIndex", selectedIndexFromAdapter);
                                spHelper.saveCardJudoModel(cardJudoModelFromAdapter);
                                judoCardsAdapter.setDefault(selectedIndexFromAdapter);
                                new Manager_Judo_GetAllCards(Activity_HomePayment.this, getJsonForJudoCard(), listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                FBToast.successToast(Activity_HomePayment.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT);
                            }
                        } else {
                            FBToast.successToast(Activity_HomePayment.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        try {
                            FBToast.warningToast(Activity_HomePayment.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    try {
                        FBToast.warningToast(Activity_HomePayment.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Shared by the Stripe callbacks, StripeCardAdapter and goToHomeFragment; onCreate assigns a
     * new empty list to it again.
     */
    private ArrayList<StripeCardModel> stripeCardModelArrayList = new ArrayList<>();

    /**
     * Lists Stripe cards and keeps the highlighted card written to preferences as the chosen card.
     * Deletion goes through listener_stripe_deleteCard.
     */
    public class StripeCardAdapter extends RecyclerView.Adapter<StripeCardAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<StripeCardModel> arrayList;
        /**
         * Starts at 0, so the first card is highlighted when no card is flagged default.
         */
        int selectedIndex = 0;
        Stripe_Model _stripeCardDetails;

        public StripeCardAdapter(Context context, ArrayList<StripeCardModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            // Read from the stored chosen card when the adapter is built, and refreshed after each
            // tap.
            _stripeCardDetails = spHelper.getSharePrefForStripeForOneCard();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_adapter_item_card, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * A card flagged default moves selectedIndex to its position as it binds. Binding the
         * highlighted row also saves it as the chosen card and sets selectedIndexFromAdapter, so
         * the stored card follows whichever row is highlighted.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            StripeCardModel stripeCardModel = this.arrayList.get(position);
            holder.cardNoTv.setText("**** **** ****" + stripeCardModel.getLast4());
            if (stripeCardModel.isDefault()) {
                this.selectedIndex = position;
            }
            if (this.selectedIndex == position) {
                selectedIndexFromAdapter = position;

                // Store the selected card for payment
                spHelper.saveToSharePrefForStripeForOneCard(new Stripe_Model(arrayList.get(position).getId(), arrayList.get(position).getLast4(), "Android-" + spHelper.getSettingModel().getUserServerID() + "-" + System.currentTimeMillis(), arrayList.get(position).getCustomer(), sp.getString("Stripe_SecretKey", "") + "", "stripe", (!sp.getString("CurrencySymbol", "£").equals("$") ? Currency.GBP : Currency.CAD) + ""));


                holder.barLl.setVisibility(View.VISIBLE);
                holder.check_view.setVisibility(View.VISIBLE);
            } else {
                holder.barLl.setVisibility(View.INVISIBLE);
                holder.check_view.setVisibility(View.INVISIBLE);
            }
            // The same card image is used for every brand.
            holder.cardIv.setImageResource(R.drawable._visa);
            holder.expiresTv.setText("Expire " + stripeCardModel.getExp_month() + ", " + stripeCardModel.getExp_year());
            // Asks for confirmation, then deletes by the id of the card at this bind position; the
            // reply goes to listener_stripe_deleteCard.
            holder.deleteCardIv.setOnClickListener(view -> new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE).setTitleText("Delete Card Alert!").setContentText("Do you want to delete card?").setCancelText("Cancel").setConfirmText("Done").showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismissWithAnimation();
                    new Manager_Stripe_DeleteCard(Activity_HomePayment.this, arrayList.get(position).getId(), listener_stripe_deleteCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                }
            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                }

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {
                    sweetAlertDialog.cancel();
                }
            }).show());


            // A tap replaces the stored chosen card with this one, and notifyDataSetChanged
            // rebinds every row so the highlight moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    selectedIndexFromAdapter = position;
                    spHelper.removeToSharePrefForStripeForOneCard();
                    spHelper.saveToSharePrefForStripeForOneCard(new Stripe_Model(arrayList.get(position).getId(), arrayList.get(position).getLast4(), "Android-" + spHelper.getSettingModel().getUserServerID() + "-" + System.currentTimeMillis(), arrayList.get(position).getCustomer(), sp.getString("Stripe_SecretKey", "") + "", "stripe", (!sp.getString("CurrencySymbol", "£").equals("$") ? Currency.GBP : Currency.CAD) + ""));
                    _stripeCardDetails = spHelper.getSharePrefForStripeForOneCard();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.arrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView cardIv, check_view, deleteCardIv;
            private TextView cardNoTv, expiresTv;
            private LinearLayout barLl;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.cardNoTv = itemView.findViewById(R.id.cardNoTv);
                this.expiresTv = itemView.findViewById(R.id.expiresTv);
                this.barLl = itemView.findViewById(R.id.barLl);
                this.check_view = itemView.findViewById(R.id.check_view);
                this.deleteCardIv = itemView.findViewById(R.id.deleteCardIv);
                this.cardIv = itemView.findViewById(R.id.cardIv);
            }
        }
    }

    /**
     * Rebinds creditCardRv with a new StripeCardAdapter over the shared list and hides it when the
     * list is empty. With at least one card, "HoldCardPayment" set to "1" saves the first card as
     * the chosen card; any other value saves null. Both are written before the adapter binds any
     * rows.
     */
    public void loadCreditCardsListForStripe() {
        try {
            StripeCardAdapter stripeCardAdapter = new StripeCardAdapter(this, this.stripeCardModelArrayList);
            if (stripeCardModelArrayList.size() > 0) {
                try {
                    if (sp.getString("HoldCardPayment", "0").equals("1")) {
                        spHelper.saveToSharePrefForStripeForOneCard(new Stripe_Model(stripeCardModelArrayList.get(0).getId(), stripeCardModelArrayList.get(0).getLast4(), "Android-" + spHelper.getSettingModel().getUserServerID() + "-" + System.currentTimeMillis(), stripeCardModelArrayList.get(0).getCustomer(), sp.getString("Stripe_SecretKey", "") + "", "stripe", (!sp.getString("CurrencySymbol", "£").equals("$") ? Currency.GBP : Currency.CAD) + ""));
                    } else {
                        spHelper.saveToSharePrefForStripeForOneCard(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.creditCardRv.setVisibility(this.stripeCardModelArrayList.size() > 0 ? View.VISIBLE : View.GONE);
            this.creditCardRv.setAdapter(stripeCardAdapter);
            stripeCardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the Judo cards from the cache and binds a new adapter. If no card is flagged
     * default, the first card is flagged in memory so one row is highlighted. For example, three
     * cards with no default highlight card 0.
     */
    public void loadCreditCardsListForJudo() {
        try {
            judoCardList.clear();
            judoCardList = spHelper.getJudoCardList();
            boolean isDefaultAdded = false;
            // Stops at the first default card found; isDefaultAdded is true only when one exists.
            for (CardJudoModel judoModel : judoCardList) {
                if (judoModel.isDefault()) {
                    isDefaultAdded = true;
                    break;
                } else {
                    isDefaultAdded = false;
                }
            }
            if (judoCardList.size() > 0 && !isDefaultAdded) {
                judoCardList.get(0).setDefault(true);
            }
            judoCardsAdapter = new JudoCardsAdapter(this, judoCardList);
            this.creditCardRv.setAdapter(judoCardsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists Judo cards. A tap asks the server to make that card the default; the highlight moves
     * only when listener_judo_addCard receives the MAKE_DEFAULT reply.
     */
    private class JudoCardsAdapter extends RecyclerView.Adapter<JudoCardsAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<CardJudoModel> arrayList;
        int selectedIndex = 0;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView cardIv, check_view, deleteCardIv;
            private TextView cardNoTv, expiresTv;
            private LinearLayout barLl;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.cardNoTv = itemView.findViewById(R.id.cardNoTv);
                this.expiresTv = itemView.findViewById(R.id.expiresTv);
                this.check_view = itemView.findViewById(R.id.check_view);
                this.deleteCardIv = itemView.findViewById(R.id.deleteCardIv);
                this.cardIv = itemView.findViewById(R.id.cardIv);
                this.barLl = itemView.findViewById(R.id.barLl);
            }
        }

        public JudoCardsAdapter(Context context, ArrayList<CardJudoModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_adapter_item_card, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final CardJudoModel card = this.arrayList.get(position);
            if (card != null) {
                if (card.isDefault()) {
                    this.selectedIndex = position;
                }
                holder.cardNoTv.setText("**** **** ****" + card.getLastFour());
                holder.cardIv.setImageResource(R.drawable._visa);
                holder.expiresTv.setText("Expire " + card.getEndDate());
                if (card.isDefault()) {
                    token = this.arrayList.get(holder.getAdapterPosition()).getToken();
                    holder.barLl.setVisibility(View.VISIBLE);
                    holder.check_view.setVisibility(View.VISIBLE);
                } else {
                    holder.barLl.setVisibility(View.GONE);
                    holder.check_view.setVisibility(View.GONE);
                }
                // The tapped card is saved as current and its index remembered immediately, before
                // the server replies. cardJudoModelFromAdapter lets the MAKE_DEFAULT reply persist
                // it again and move the highlight.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardJudoModelFromAdapter = arrayList.get(position);
                        spHelper.saveCardJudoModel(cardJudoModelFromAdapter);
                        selectedIndexFromAdapter = position;
                        selectedIndex = position;
                        new Manager_Judo_AddCard(Activity_HomePayment.this, Manager_Judo_AddCard.MAKE_DEFAULT, settingsModel.getEmail(), settingsModel.getPassword(), arrayList.get(position), judoCardList, listener_judo_addCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                // After confirmation, sends a DELETE for the card at this bind position; the reply
                // refetches the list.
                holder.deleteCardIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(p.getAreYouSure()).setContentText("You want to remove card details?").setCancelText(p.getNo()).setConfirmText("Delete").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                new Manager_Judo_AddCard(Activity_HomePayment.this, Manager_Judo_AddCard.DELETE, settingsModel.getEmail(), settingsModel.getPassword(), arrayList.get(position), judoCardList, listener_judo_addCard).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                            }
                        }).show();
                    }
                });
            }
        }

        private String msg = "";

        /**
         * Flags only default_index as default and clears the rest, then rebinds. An index outside
         * the list clears every flag.
         */
        public void setDefault(int default_index) {
            for (int i = 0; i < this.arrayList.size(); i++) {
                if (i == default_index) {
                    this.arrayList.get(i).setDefault(true);
                } else {
                    this.arrayList.get(i).setDefault(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.arrayList.size();
        }
    }

    /**
     * Shows the payment types as radio-style rows. A tap makes a row the selection. The row's add
     * button adds a card, adds an account or removes an account, depending on its current label.
     */
    private class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {
        SweetAlertDialog mDialog;
        private Context context;
        private ArrayList<Payment> arrayList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView paymentIconIv;
            private RadioButton selectRb;
            private TextView paymentTextTv, addBtn, gateWayTv, accname;
            private RelativeLayout viewBg, loggedinlyt;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.paymentTextTv = itemView.findViewById(R.id.paymentTextTv);
                this.addBtn = itemView.findViewById(R.id.addBtn);
                this.gateWayTv = itemView.findViewById(R.id.gateWayTv);
                this.paymentIconIv = itemView.findViewById(R.id.paymentIconIv);
                this.selectRb = itemView.findViewById(R.id.selectRb);
                this.viewBg = itemView.findViewById(R.id.viewBg);
                this.accname = itemView.findViewById(R.id.accname);
                this.loggedinlyt = itemView.findViewById(R.id.loggedinlyt);
            }
        }

        public PaymentAdapter(Context context, ArrayList<Payment> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_adapter_item_payment, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final Payment payment = this.arrayList.get(position);
            holder.paymentTextTv.setText(payment.getPaymentText());
            holder.gateWayTv.setText(payment.getGateWay());
            holder.paymentIconIv.setImageResource(payment.getPaymentIcon());
            if (payment.isSelected() && payment.getPaymentText().equalsIgnoreCase(p.getCreditCard())) {
                holder.selectRb.setChecked(true);
                holder.viewBg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_dark_gray_and_light_inverse));
                holder.addBtn.setText(p.getAddCard());
                holder.addBtn.setVisibility(View.VISIBLE);
                holder.loggedinlyt.setVisibility(View.GONE);
            } else if (payment.isSelected() && payment.getPaymentText().equalsIgnoreCase(p.getAccount())) {
                holder.selectRb.setChecked(true);
                holder.viewBg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_dark_gray_and_light_inverse));
                holder.addBtn.setVisibility(View.VISIBLE);

                if (sp.getBoolean("IsMemberUserlogin", false)) {
                    holder.addBtn.setText(p.getRemoveAccount());
                    holder.accname.setText(sp.getString("MEMBERACCNAME", "-"));
                    holder.loggedinlyt.setVisibility(View.VISIBLE);
                } else {
                    holder.addBtn.setText(p.getAddAccount());
                    holder.loggedinlyt.setVisibility(View.GONE);

                }
            } else if (payment.isSelected() && payment.getPaymentText().equalsIgnoreCase(p.getCash())) {
                holder.selectRb.setChecked(true);
                holder.viewBg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_dark_gray_and_light_inverse));
                holder.addBtn.setVisibility(View.GONE);
                holder.loggedinlyt.setVisibility(View.GONE);

            } else if (payment.isSelected() && payment.getPaymentText().equalsIgnoreCase(p.getCardInCar())) {
                holder.selectRb.setChecked(true);
                holder.viewBg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_dark_gray_and_light_inverse));
                holder.addBtn.setVisibility(View.GONE);
                holder.loggedinlyt.setVisibility(View.GONE);

            } else {
                holder.selectRb.setChecked(false);
                holder.viewBg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_white_inverse));
                holder.addBtn.setVisibility(View.GONE);
                holder.loggedinlyt.setVisibility(View.GONE);

            }
            // The action is chosen by comparing the button's current label with the ParentPojo
            // strings, so these labels must stay distinct from one another.
            holder.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.addBtn.getText().toString().equalsIgnoreCase(p.getRemoveAccount())) {
                        logoutAccount();
                    } else if (holder.addBtn.getText().toString().equalsIgnoreCase(p.getAddAccount())) {
                        addAccount();
                    } else if (holder.addBtn.getText().toString().equalsIgnoreCase(p.getAddCard())) {
                        addCreditCard();
                    }
                }
            });
            // position is the bind position; since each tap rebinds all rows, it matches the row's
            // place in the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefault(position);
                }
            });
        }

        /**
         * Marks the type as account and opens the member login. onResume rebuilds the adapter on
         * return, so the row reflects the new login flag.
         */
        private void addAccount() {
            selectedType = "account";
            Intent mIntent = new Intent(context, Activity_AccountMemberLogin.class);
            context.startActivity(mIntent);
        }

        /**
         * For Judo, requests a payment URL using fixed amounts of 1.01 in GBP, the client id, the
         * user's details, the stored Judo credentials and REFERENCE. For Stripe, it requires a
         * publish key and opens the add-card screen under request code 1010. The two gateway
         * checks are independent, and the Stripe return exits only this method.
         */
        private void addCreditCard() {
            try {
                if (GateWay.contains("judo")) {
                    new Manager_GetPaymentUrl(new PaymentGateway("" + CommonVariables.clientid, "" + settingsModel.getUserServerID(), "" + settingsModel.getName(), "" + settingsModel.getMobile(), "" + settingsModel.getEmail(), 1.01d, 1.01d, Currency.GBP.name() + "", sp.getString("JudoId", "") + "", sp.getString("JudoToken", "") + "", sp.getString("JudoSecret", "") + "", false, false, "" + REFERENCE), new Listener_GetPayment() {
                        @Override
                        public void onStart(boolean isLoading) {
                            // A blocking progress dialog stays up until the reply arrives.
                            mDialog = new SweetAlertDialog(Activity_HomePayment.this, SweetAlertDialog.PROGRESS_TYPE);
                            mDialog.setTitleText("");
                            mDialog.setContentText(p.getPleaseWait());
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }

                        public void onComplete(String result) {
                            try {
                                // A failed dismiss is logged so the reply is still handled.
                                mDialog.dismissWithAnimation();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Null, empty or "false"-prefixed replies are ignored silently once
                            // the dialog is closed.
                            if (result != null && !result.startsWith("false") && !result.equals("")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.getBoolean("HasError")) {
                                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(jsonObject.getString("Message")).setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }

                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                                            }
                                        }).show();
                                        return;
                                    }
                                    // "Data" holds the URL loaded by the 3DS screen, and its
                                    // result comes back to onActivityResult under request code
                                    // 1131.
                                    String data = jsonObject.getString("Data");
                                    try {
                                        selectedType = "credit card";
                                        startActivityForResult(new Intent(Activity_HomePayment.this, PaymentViewJudo3ds.class).putExtra("paymentUrl", data), 1131);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (GateWay.contains("stripe")) {
                    if (sp.getString("Stripe_PublishKey", "").equals("")) {
                        FBToast.warningToast(Activity_HomePayment.this, "Stripe Details not found", Toast.LENGTH_SHORT);
                        return;
                    }
                    selectedType = "credit card";
                    Intent i = new Intent(Activity_HomePayment.this, Activity_AddStripeCardDetail.class);
                    startActivityForResult(i, 1010);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * After confirmation, clears the member-login flag with a synchronous commit and rebinds,
         * so the account row shows "add account" again. The stored account name is left in place.
         */
        private void logoutAccount() {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setContentText("Are You Sure You want to remove?").setTitleText("").showCancelButton(true).setConfirmText("Yes").setCancelText("No").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                public void onClick(SweetAlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                public void onClick(SweetAlertDialog dialog) {

                    dialog.dismissWithAnimation();
                    edit.putBoolean("IsMemberUserlogin", false);
                    edit.commit();
                    notifyDataSetChanged();

                }

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog, String s) {

                }
            }).show();
        }

        /**
         * Marks only the tapped row as selected and shows the add button only for a tapped credit
         * card or account row; then it sets selectedType and the card list's visibility by the
         * row's text. A credit card row is routed by its gateway label, "(JUDO)" or "(STRIPE)", as
         * built in initPayments. If that gateway's credentials are missing, a toast is shown and
         * selectedType keeps its old value, even though the row is already marked selected.
         */
        public void setDefault(int default_index) {
            for (int i = 0; i < this.arrayList.size(); i++) {
                if (i == default_index) {
                    if (this.arrayList.get(i).getPaymentText().equals(p.getCreditCard()) || this.arrayList.get(i).getPaymentText().equals(p.getAccount())) {
                        this.arrayList.get(i).setAddShown(true);
                    }
                    this.arrayList.get(i).setSelected(true);
                } else {
                    this.arrayList.get(i).setAddShown(false);
                    this.arrayList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
            if (this.arrayList.get(default_index).getPaymentText().equalsIgnoreCase(p.getCash())) {
                creditCardRv.setVisibility(View.GONE);
                selectedType = p.getCash();
            } else if (this.arrayList.get(default_index).getPaymentText().equalsIgnoreCase(p.getAccount())) {
                creditCardRv.setVisibility(View.GONE);
                selectedType = p.getAccount();
            } else if (this.arrayList.get(default_index).getPaymentText().equalsIgnoreCase(p.getCardInCar())) {
                creditCardRv.setVisibility(View.GONE);
                selectedType = p.getCardInCar();
            } else {
                String gateWay = this.arrayList.get(default_index).getGateWay();
                if (gateWay.contains("(JUDO)")) {
                    if (sp.getString("JudoId", "").equals("")) {
                        FBToast.infoToast(Activity_HomePayment.this, "Judo Details not found", Toast.LENGTH_SHORT);
                        return;
                    }
                    selectedType = p.getCreditCard();
                    // Fetches the Judo cards; the callback shows creditCardRv.
                    new Manager_Judo_GetAllCards(Activity_HomePayment.this, getJsonForJudoCard(), listener_judo_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (gateWay.contains("(STRIPE)")) {
                    if (sp.getString("Stripe_PublishKey", "").equals("")) {
                        FBToast.errorToast(Activity_HomePayment.this, "Stripe Details not found", Toast.LENGTH_SHORT);
                        return;
                    }
                    selectedType = p.getCreditCard();
                    // Fetches the Stripe cards; the callback shows or hides creditCardRv by card
                    // count.
                    new Manager_Stripe_GetAllCards(Activity_HomePayment.this, true, spHelper.getStripeCustomerId(), listener_stripe_getAllCards).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        @Override
        public int getItemCount() {
            return this.arrayList.size();
        }
    }

    /**
     * Builds the Judo card-list request as JSON through Gson. It holds the trimmed email, the
     * password, the client id, a uniqueValue of the client id followed by a fixed suffix,
     * PickDetails "yes", and empty phone, user name and token fields.
     */
    private String getJsonForJudoCard() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PhoneNo", "");
        hashMap.put("UserName", "");
        hashMap.put("Passwrd", this.settingsModel.getPassword());
        hashMap.put("defaultClientId", CommonVariables.clientid);
        hashMap.put("uniqueValue", CommonVariables.clientid + "4321orue");
        hashMap.put("Email", this.settingsModel.getEmail().trim());
        hashMap.put("TokenDetails", "");
        hashMap.put("PickDetails", "yes");
        return new Gson().toJson(hashMap);
    }

    /**
     * Checks the choice, saves it and returns. For credit card, it stops with a toast when the
     * gateway is exactly "stripe" with no Stripe cards, or exactly "judo" with an empty cached
     * Judo list. For account, it stops when no member is logged in. Other types pass straight
     * through.
     */
    private void goToHomeFragment() {
        Intent i = new Intent();
        if (selectedType.equalsIgnoreCase("Credit Card")) {

            if (GateWay.equalsIgnoreCase("stripe") && selectedType.equalsIgnoreCase("Credit Card") && stripeCardModelArrayList.size() == 0) {
                FBToast.infoToast(this, "No Card Found.", Toast.LENGTH_SHORT);
                return;
            }
            if (GateWay.equalsIgnoreCase("judo") && judoCardList.size() == 0) {
                FBToast.infoToast(this, "No Card Found.", Toast.LENGTH_SHORT);
                return;
            }
        } else if (selectedType.equalsIgnoreCase(p.getAccount())) {

            if (!sp.getBoolean("IsMemberUserlogin", false)) {
                FBToast.errorToast(this, p.getAccDetailsNotFound(), Toast.LENGTH_SHORT);
                return;
            }

        }
        // Saved with a synchronous commit before finish, so onCreate on the next visit reads this
        // selection.
        this.edit.putString("selectedPaymentType", selectedType);
        this.edit.commit();
        try {
            // Reads the Stripe card at selectedIndexFromAdapter whatever the selected type. If the
            // list is empty or the index is past its end, the exception path sends empty strings;
            // for example, cash chosen with no Stripe cards returns "pm", "last4" and "customerId"
            // all as "".
            i.putExtra("pm", stripeCardModelArrayList.get(selectedIndexFromAdapter).getId());
            i.putExtra("last4", stripeCardModelArrayList.get(selectedIndexFromAdapter).getLast4());
            i.putExtra("customerId", stripeCardModelArrayList.get(selectedIndexFromAdapter).getCustomer());
        } catch (Exception e) {
            e.printStackTrace();
            i.putExtra("pm", "");
            i.putExtra("last4", "");
            i.putExtra("customerId", "");
        }
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Also runs right after onCreate. On returns from the account login or card screens, it
     * rebinds the rows so login and selection changes show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPaymentList();
    }


    /**
     * Binds a new adapter over the same payments list, so the selection flags set by
     * PaymentAdapter.setDefault are kept across rebuilds.
     */
    public void loadPaymentList() {
        this.paymentAdapter = new PaymentAdapter(this, this.payments);
        this.paymentRv.setAdapter(this.paymentAdapter);
        this.paymentAdapter.notifyDataSetChanged();
    }
}
