/*
 * Displays one task's details: driver, customer, address, schedule, OTP, status badge, history,
 * custom fields and fare, plus call and message actions for the driver. The task either arrives
 * serialized in the arguments or, for delivery tasks, is fetched from the server by job and vendor
 * id. Either way it lands in currentTask, and render fills every view from it. Since render needs
 * the views bound by init, onCreateView reads the arguments first, then binds and renders, and the
 * fetch callback renders again once data arrives. After each render a second request for the
 * driver's signup data appends an image block to the history list.
 */
package com.mivalio.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hippo.ChatByUniqueIdAttributes;
import com.hippo.HippoConfig;
import com.mivalio.R;
import com.mivalio.activity.TaskDetailsActivity;
import com.mivalio.appdata.AppConfig;
import com.mivalio.appdata.Constants;
import com.mivalio.appdata.Dependencies;
import com.mivalio.appdata.Keys;
import com.mivalio.customviews.CustomFieldImageTaskDetails;
import com.mivalio.customviews.TaskDetailsCustomField;
import com.mivalio.customviews.TaskDetailsCustomFieldImage;
import com.mivalio.customviews.TaskHistoryCustomView;
import com.mivalio.fragment.BaseFragment;
import com.mivalio.models.BaseModel;
import com.mivalio.models.FleetSignupData.Data;
import com.mivalio.models.FleetSignupData.FleetSignupData;
import com.mivalio.models.FleetSignupData.SignupTemplateItem;
import com.mivalio.models.taskdetails.CustomField;
import com.mivalio.models.taskdetails.FleetMovement;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.taskdetails.TaskDetails;
import com.mivalio.models.taskdetails.TaskHistory;
import com.mivalio.retrofit2.APIError;
import com.mivalio.retrofit2.CommonParams;
import com.mivalio.retrofit2.ResponseResolver;
import com.mivalio.retrofit2.RestClient;
import com.mivalio.utility.DateUtils;
import com.mivalio.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows task complete details.
 */
public class TaskDetailsFragment extends BaseFragment implements View.OnClickListener, Keys.MetaDataKeys {
    /**
     * Host activity, assigned on every path that may run before init, because requests take their
     * tokens and device type from it.
     */
    private TaskDetailsActivity activity;
    private CardView cvTaskHistory, cvTaskOtp;
    private TextView tvFareText, tvFareValue, tvViewReceipt, tvDateTime, tvOrderIdText, tvOrderId, tvCustomerName, tvAddress, tvDriver, tvDriverNotes,
            tvContact, tvEmail;
    private TextView tvTaskOtp;
    private AppCompatImageButton ivDriverCall, ivDriverMessage;
    private TextView tvTaskStatus;
    private LinearLayout llCustomFields, llTaskHistory, llCallButtons;
    /**
     * Task being displayed; render returns without touching any view while this is null.
     */
    private TaskData currentTask;
    private View vSeparator;
    /**
     * Set only when the task came from the job-details request, so getPath returns fleet movement
     * only for fetched tasks.
     */
    private boolean isDataInCurrentTask = false;
    /**
     * Image links parsed from the driver's signup data; replaced on each successful signup fetch.
     */
    private ArrayList<String> imagesList = new ArrayList<>();


    public TaskDetailsFragment() {
    }

    /**
     * Both the serialized task and the ids are stored; readBundle uses is_delivery to pick either
     * the task or a server fetch by job_id and vendor_id.
     */
    public static TaskDetailsFragment newInstance(TaskData currentTask, int vendorId, int jobId, boolean isDelivery) {
        Bundle args = new Bundle();
        args.putSerializable(TaskData.class.getName(), currentTask);
        args.putInt("vendor_id", vendorId);
        args.putInt("job_id", jobId);
        args.putBoolean("is_delivery", isDelivery);
        TaskDetailsFragment fragment = new TaskDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Render comes before the signup fetch because render clears the history list that the fetch
     * appends to. The path flag is not set here, so getPath keeps reflecting how the earlier task
     * arrived.
     */
    public void updateFragment(TaskData currentTask) {
        this.currentTask = currentTask;
            render();
            if (currentTask.getFleetId() != null) {
                viewSignupFleetdata();
            }
    }

    /**
     * Activity is reassigned first because getTaskDetails reads the access token and device type
     * through it.
     */
    public void updateFragment(int jobId, int vendorId) {
        activity = (TaskDetailsActivity) getActivity();
        getTaskDetails(jobId, vendorId);
    }

    /**
     * With null arguments nothing is loaded and render returns early, leaving the views in their
     * layout state.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getBoolean("is_delivery")) {
                // Init has not run yet at this point, so activity is set here for the request
                // parameters.
                activity = (TaskDetailsActivity) getActivity();
                getTaskDetails(bundle.getInt("job_id"), bundle.getInt("vendor_id"));
            } else {
                currentTask = (TaskData) bundle.getSerializable(TaskData.class.getName());
            }
        }
    }

    /**
     * Requests one job's details and, on success, replaces currentTask, redraws, starts the signup
     * fetch and passes the task to the host activity. Failure only logs an analytics event and
     * leaves the screen as it was.
     */
    private void getTaskDetails(int jobId, int vendorId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("app_device_type", Dependencies.getDeviceType(activity))
                .add("access_token", Dependencies.getAccessToken(activity))
                .add("vendor_id", vendorId)
                .add("job_id", jobId)
                .build();

        RestClient.getApiInterface(activity).getJobDetails(commonParams.getMap()).enqueue(new ResponseResolver<BaseModel>(activity, false, false) {
            @Override
            public void success(BaseModel responseModel) {
                TaskDetails taskDetails = new TaskDetails();
                try {
                    // A conversion failure is printed and leaves the data unset, which the check
                    // below turns into an early return.
                    ArrayList<TaskData> taskDetailsList = new ArrayList<>(Arrays.asList(responseModel.toResponseModel(TaskData[].class)));
                    taskDetails.setData(taskDetailsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (taskDetails.getData() == null || taskDetails.getData().isEmpty()) return;

                // Only the first returned task is shown; the flag lets getPath expose its fleet
                // movement.
                currentTask = taskDetails.getData().get(0);
                isDataInCurrentTask = true;

                render();
                if (currentTask.getFleetId() != null) viewSignupFleetdata();
                if (activity != null) {
                    activity.setDeliveryTask(currentTask);
                }
                // Analytics event marking that the job-details request succeeded and produced a
                // task.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "api_success");
                Dependencies.mFirebaseAnalytics.logEvent("api_success", bundle);

            }

            @Override
            public void failure(APIError apiError) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "api_failure");
                Dependencies.mFirebaseAnalytics.logEvent("api_failure", bundle);

            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_task_details, container, false);
        // Arguments are read before init so that, for a serialized task, the render inside init
        // already has data to show.
        readBundle(getArguments());
        init(rootView);
        // On the delivery path currentTask is normally still null here, because the fetch success
        // handler makes its own signup call.
        if (currentTask != null && currentTask.getFleetId() != null) {
            viewSignupFleetdata();
        }
        return rootView;
    }

    private void init(ViewGroup rootView) {
        activity = (TaskDetailsActivity) getActivity();
        cvTaskHistory = rootView.findViewById(R.id.cvTaskHistory);
        tvFareText = rootView.findViewById(R.id.tvFareText);
        tvFareValue = rootView.findViewById(R.id.tvFareValue);
        tvViewReceipt = rootView.findViewById(R.id.tvViewReceipt);
        TextView tvDriverNameText = rootView.findViewById(R.id.tvDriverNameText);
        tvTaskOtp = rootView.findViewById(R.id.task_details_fragment_tv_otp);
        cvTaskOtp = rootView.findViewById(R.id.task_details_fragment_cardview_otp);
        vSeparator = rootView.findViewById(R.id.vSeparator);
        // The driver label depends on the app's package name: a doctor label, an agent label, or
        // the driver string with its English word swapped for the configured fleet term.
        if (activity.getPackageName().contains("healthcare")) {
            tvDriverNameText.setText(R.string.doctor);
        } else if (activity.getPackageName().contains("ecommerce")) {
            tvDriverNameText.setText(R.string.agent);
        } else {
            tvDriverNameText.setText(getString(R.string.Driver).
                    replace(getString(R.string.driver_en), Utils.callFleetAs(activity, true)));
        }
        tvDriver = rootView.findViewById(R.id.tvDriverName);
        tvDriverNotes = rootView.findViewById(R.id.tvDriverNotes);
        tvOrderIdText = rootView.findViewById(R.id.tvTaskIdText);
        tvOrderId = rootView.findViewById(R.id.tvTaskId);
        // Builds the uppercased task string plus the id string, then swaps the uppercased English
        // task word for the activity's task term; with "Task", "ID" and a term of "Order", "TASK
        // ID" becomes "Order ID".
        String taskId = getString(R.string.task).toUpperCase(getResources().getConfiguration().locale) + " " + getString(R.string.id);
        tvOrderIdText.setText(taskId.replace(getString(R.string.task_en).toUpperCase(getResources().getConfiguration().locale), activity.getCallTaskAs(true)));
        tvCustomerName = rootView.findViewById(R.id.tvCustomerName);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        tvDateTime = rootView.findViewById(R.id.tvDateTime);
        tvContact = rootView.findViewById(R.id.tvContact);
        tvEmail = rootView.findViewById(R.id.tvEmail);
        llCustomFields = rootView.findViewById(R.id.llCustomFields);
        llTaskHistory = rootView.findViewById(R.id.llTaskHistory);
        llCallButtons = rootView.findViewById(R.id.llCallButtons);
        ivDriverCall = rootView.findViewById(R.id.ivDriverCall);
        ivDriverMessage = rootView.findViewById(R.id.ivDriverMessage);
        // The message button shows the chat icon when in-app chat is enabled, matching the branch
        // taken in onClick.
        ivDriverMessage.setImageResource((AppConfig.getConfig(getActivity()).getIsHippoChatEnabled()) ?
                R.drawable.ic_hippo_chat_mini : R.drawable.ic_icon_driver_message);
        tvTaskStatus = rootView.findViewById(R.id.tvTaskStatus);
        Utils.setOnClickListener(this, tvViewReceipt, ivDriverCall, ivDriverMessage);
        // The receipt link starts hidden, and setFareValues never makes it visible again.
        Utils.setVisibility(View.GONE, tvViewReceipt);
        render();
    }

    private void render() {
        if (currentTask == null) return;
        // With masking on and chat off, calls go through the masking request, so only the call
        // button is shown whatever the phone number. Otherwise both buttons depend on the driver
        // having a phone number.
        if (AppConfig.getConfig(activity).isMasking() && !AppConfig.getConfig(activity).getIsHippoChatEnabled()) {
            Utils.setVisibility(View.GONE, ivDriverMessage, vSeparator);
            ivDriverCall.setVisibility(View.VISIBLE);
        } else {
            if (Utils.isEmpty(currentTask.getFleetPhone())) {
                Utils.setVisibility(View.GONE, ivDriverCall, vSeparator, ivDriverMessage);
            } else {
                Utils.setVisibility(View.VISIBLE, ivDriverCall, ivDriverMessage, vSeparator);
            }
        }
        // Missing driver name and empty customer name are both shown as "-".
        tvDriver.setText(currentTask.getFleetName() == null ? "-" : currentTask.getFleetName());
        tvDriverNotes.setVisibility(currentTask.getFleetNotes().isEmpty() ? View.GONE : View.VISIBLE);
        if (!currentTask.getFleetNotes().isEmpty())
            tvDriverNotes.setText(currentTask.getFleetNotes());
        llCallButtons.setVisibility(currentTask.isCallBtnEnabled() ? View.VISIBLE : View.GONE);
        // Order id is the hash_sign string followed by the numeric job id.
        tvOrderId.setText(getString(R.string.hash_sign) + currentTask.getJobId());
        tvCustomerName.setText(currentTask.getCustomerUsername().isEmpty() ? "-" : currentTask.getCustomerUsername());
        tvAddress.setText(currentTask.getJobAddress());

        String dateTime = "";

        // Appointment and workforce tasks show a pickup-to-delivery range; if building the range
        // throws, only the pickup time is shown. Pickup tasks show the pickup time and all other
        // types show the delivery time.
        if (Constants.TaskType.getTaskByValue(currentTask.getJobType()) == Constants.TaskType.APPOINTMENT ||
                Constants.TaskType.getTaskByValue(currentTask.getJobType()) == Constants.TaskType.MOBILE_WORKFORCE) {
            try {
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa")
                        + " - " + DateUtils.getInstance().parseDateAs(currentTask.getJobDeliveryDatetime(), "dd MMM, yyyy, hh:mm aa");
            } catch (Exception e) {
                e.printStackTrace();
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa");
            }
        } else {
            if (currentTask.getJobType().intValue() == Constants.TaskType.PICK_UP.value) {
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobPickupDatetime(), "dd MMM, yyyy, hh:mm aa");
            } else {
                dateTime = DateUtils.getInstance().parseDateAs(currentTask.getJobDeliveryDatetime(), "dd MMM, yyyy, hh:mm aa");
            }

        }

        // OTP card shows only for a non-zero OTP on a task not yet completed, as the prompt text,
        // " : ", then the code in bold primary colour.
        if ((currentTask.getCustomerTaskOtp() != 0) && !currentTask.isCompleted()) {
            cvTaskOtp.setVisibility(View.VISIBLE);
            tvTaskOtp.setText(getString(R.string.your_otp_is_text));
            tvTaskOtp.append(" : ");
            int colorPrimary = ContextCompat.getColor(activity, R.color.colorPrimary);
            tvTaskOtp.append(getColoredString(String.valueOf(currentTask.getCustomerTaskOtp()), colorPrimary));
        } else {
            cvTaskOtp.setVisibility(View.GONE);
        }
        tvDateTime.setText(dateTime);
        tvEmail.setText(Utils.assign(currentTask.getCustomerEmail(), "-"));
        // A phone of "0" is treated like an empty one and shown as "-".
        tvContact.setText(currentTask.getCustomerPhone().isEmpty() || currentTask.getCustomerPhone().equalsIgnoreCase("0") ? "-" : currentTask.getCustomerPhone());

        if (currentTask.getTaskHistory().size() > 0) {
            // The first history entry's creation time decides whether the scheduled-status check
            // applies. When it passes, the scheduled status replaces the job's own status text.
            if (Utils.isShowScheduledStatus(activity, currentTask.isJobUnassigned(), currentTask.getTaskHistory().get(0).getCreationDatetime(), currentTask.getJobPickupDatetime(), activity.userData.getData().getFormSettings().get(0).getScheduleOffsetTime(), currentTask.getJobVertical())) {
                tvTaskStatus.setText(getString(Constants.TaskStatus.SCHEDULED.passiveResourceId));
            } else {
                tvTaskStatus.setText(getString(Constants.TaskStatus.getTaskStatusByValue(currentTask.getJobStatus()).passiveResourceId));
            }
        } else {
            tvTaskStatus.setText(getString(Constants.TaskStatus.getTaskStatusByValue(currentTask.getJobStatus()).passiveResourceId));
        }
        // The badge colour always follows the job's own status, even when the text shows the
        // scheduled label.
        tvTaskStatus.setBackground(getTaskStatusDrawable(Constants.TaskStatus.getColorRes(currentTask.getJobStatus())));

        // History is drawn before custom fields and fare; the signup images added later append
        // below these history rows.
        renderTaskHistory();
        renderCustomFields(currentTask.getFields().getCustomField());
        setFareValues(currentTask.getFields().getCustomField());
    }

    /**
     * Both spans cover the whole string. The colour span is exclusive at its edges and the bold
     * span inclusive, so only bold would extend to text inserted at either end.
     */
    private Spannable getColoredString(String string, int color) {
        Spannable spannable = new SpannableString(string);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Gets drawable for task status ui.
     *
     * @param colorId the color id
     * @return the drawable
     */
    private Drawable getTaskStatusDrawable(int colorId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Rounded rectangle with a 3dp radius; API 23 and later read the colour through Resources
        // with no theme, older versions through ContextCompat.
        gradientDrawable.setCornerRadius(Utils.convertDpToPixels(activity, 3.0F));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gradientDrawable.setColor(activity.getResources().getColor(colorId, null));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(activity, colorId));
        }
        return gradientDrawable;
    }

    /**
     * Returns the fetched task's fleet movement, or a new empty list for tasks passed in the
     * arguments or before any fetch has succeeded.
     */
    public List<FleetMovement> getPath() {
        if (isDataInCurrentTask) {
            return currentTask.getFleetMovement();
        } else return new ArrayList<>();
    }

    /**
     * Rebuilds the list from scratch on each render. It keeps assignment entries and state changes
     * whose description contains neither the created nor the modified string.
     */
    private void renderTaskHistory() {
        llTaskHistory.removeAllViews();
        for (TaskHistory taskHistory : currentTask.getTaskHistory()) {
            if (taskHistory.getType().equals("task_assignment"))
                llTaskHistory.addView(new TaskHistoryCustomView(activity).render(taskHistory));
            if (taskHistory.getType().equals("state_changed")
                    && !taskHistory.getDescription().contains(activity.getString(R.string.created))
                    && !taskHistory.getDescription().contains(activity.getString(R.string.modified)))
                llTaskHistory.addView(new TaskHistoryCustomView(activity).render(taskHistory));
        }
        // The card is hidden when no entry passed the filter, judged before any signup images are
        // appended.
        if (llTaskHistory.getChildCount() == 0) {
            cvTaskHistory.setVisibility(View.GONE);
        } else {
            cvTaskHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fields marked to show are drawn. Listed text, date, choice and barcode types use the
     * generic field view and "Image" uses the image view; any other data type yields no view and
     * is skipped.
     */
    private void renderCustomFields(List<CustomField> customFields) {
        llCustomFields.removeAllViews();

        for (CustomField customField : customFields) {
            if (customField.isShow()) {
                View customFieldView = null;
                switch (customField.getDataType()) {
                    case "Number":
                    case "Email":
                    case "URL":
                    case "Telephone":
                    case "Text":
                    case "Date-Future":
                    case "Date-Past":
                    case "Date-Today":
                    case "Date":
                    case "Datetime-Future":
                    case "Datetime-Past":
                    case "Dropdown":
                    case "Checkbox":
                    case "Barcode":
                    case "Date-Time":
                        customFieldView = new TaskDetailsCustomField(activity, activity.userData).render(customField);
                        break;
                    case "Image":
                        customFieldView = new TaskDetailsCustomFieldImage(activity).renderImages(customField);
                        break;
                }
                if (customFieldView != null)
                    llCustomFields.addView(customFieldView);
            }
        }
    }

    /**
     * Reads the fare and currency from custom fields by label, ignoring case; with several matches
     * the last one wins. With "$" and "12.50" the fare text is "$ 12.50", since a space is added
     * after the symbol.
     */
    private void setFareValues(List<CustomField> customFields) {
        String curSymbol = "";
        String fareValue = "";
        for (CustomField customField : customFields) {
            if (customField.getLabel().equalsIgnoreCase("totalFare")) {
                fareValue = customField.getData();
            } else if (customField.getLabel().equalsIgnoreCase("currencySymbol")) {
                curSymbol = customField.getData() + " ";
            }
        }
        // Fare shows only for successful or cancelled tasks with a non-empty fare; otherwise the
        // fare label, value and receipt link are hidden.
        if ((currentTask.isTaskSuccessful() || currentTask.isTaskCanceled()) && !fareValue.isEmpty()) {
            Utils.setVisibility(View.VISIBLE, tvFareText, tvFareValue);
            tvFareValue.setText(String.format("%s%s", curSymbol, fareValue));
        } else {
            Utils.setVisibility(View.GONE, tvFareText, tvFareValue, tvViewReceipt);
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps filtered by the click guard are ignored entirely.
        if (!Utils.preventMultipleClicks()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivDriverCall:
                // Masked calls go through the server request instead of dialling the driver's
                // number directly.
                if (AppConfig.getConfig(activity).isMasking()) {
                    callAgentByMasking();
                } else {
                    Utils.openCallDialer(getActivity(), currentTask.getFleetPhone());
                }
                break;

            case R.id.ivDriverMessage:
                // With chat enabled, a conversation keyed by the job id is opened between the
                // customer key, "cust" plus the order id, and the driver key, "driver" plus the
                // integer fleet id. Otherwise the device messaging app opens with the driver's
                // phone.
                if (AppConfig.getConfig(getActivity()).getIsHippoChatEnabled()) {
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add("Customer Support");
                    tags.add("Tookan");

                    ArrayList<String> otherUserKeys = new ArrayList<>();
                    otherUserKeys.add("driver" + Utils.toInt(currentTask.getFleetId()));

                    ChatByUniqueIdAttributes chatByUniqueIdAttributes = new ChatByUniqueIdAttributes.Builder()
                            .setTransactionId(String.valueOf(currentTask.getJobId()))
                            .setUserUniqueKey("cust" + currentTask.getOrderId())
                            .setOtherUserUniqueKeys(otherUserKeys)
                            .setChannelName(String.valueOf(currentTask.getJobId()))
                            .setTags(tags)
                            .build();
                    HippoConfig.getInstance().openChatByUniqueId(chatByUniqueIdAttributes);
                } else {
                    Utils.openMessagingApplication(getActivity(), currentTask.getFleetPhone());
                }
                break;
        }
    }

    /**
     * Fetches the driver's signup data and appends an image block built from one template item to
     * the history list. Calls follow a render, because render clears that list.
     */
    public void viewSignupFleetdata() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("api_key", "YOUR_API_KEY")
                .add("fleet_id", Utils.toInt(currentTask.getFleetId()))
                .build();
        RestClient.getApiInterface(activity).signupFleetData(commonParams.getMap()).enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            protected void success(BaseModel baseModel) {
                FleetSignupData fleetSignupData = new FleetSignupData();

                try {
                    fleetSignupData.setData(baseModel.toResponseModel(Data.class));
                    List<SignupTemplateItem> signupTemplateItems = fleetSignupData.getData().getSignupTemplateItems();
                    String link = null;
                    String label = null;
                    for (int i = 0; i < signupTemplateItems.size(); i++) {
                        SignupTemplateItem signupTemplateItem = signupTemplateItems.get(i);
                        // Only an item with this exact label, ignoring case, supplies the link and
                        // display name; if several match, the last one wins.
                        if (signupTemplateItem.getLabel().equalsIgnoreCase("Driver_\u2013_eVP")) {
                            link = signupTemplateItem.getFleetData();
                            label = signupTemplateItem.getDisplayName();
                        }
                    }
                    // Turns a JSON-style array string into plain links: ["a.jpg", "b.jpg"] becomes
                    // " a.jpg,b.jpg " once brackets become spaces, quotes go and spaces after
                    // commas collapse. The substring then drops the two padding spaces, and
                    // splitting gives a.jpg and b.jpg.
                    String links = link.replace('[', ' ').replace("\"", "").replaceAll(",\\s+", ",").replace(']', ' ');
                    imagesList = new ArrayList<>(Arrays.asList(links.substring(1, links.length() - 1).split(",")));
                    llTaskHistory.addView(new CustomFieldImageTaskDetails(activity).renderImages(imagesList, label));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void failure(APIError error) {

            }
        });
    }

    /**
     * Asks the server to set up a masked call for this job and, on success, shows the server's
     * message as a success snackbar over the activity's content view.
     */
    private void callAgentByMasking() {
        CommonParams params = new CommonParams.Builder()
                .add("job_id", currentTask.getJobId())
                .add("app_access_token", Dependencies.getAccessToken(activity))
                .add("app_device_type", Dependencies.getDeviceType(activity))
                .build();
        RestClient.getApiInterface(activity).setCustomerMasking(params.getMap()).enqueue(new ResponseResolver<BaseModel>(activity, true, true) {
            @Override
            protected void success(BaseModel baseModel) {
                Utils.snackbarSuccess(activity, baseModel.getMessage(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
            }

            @Override
            protected void failure(APIError error) {

            }
        });
    }
}
