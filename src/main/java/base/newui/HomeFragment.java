/*
 * Builds the Home tab each time its view is created. It reads the saved vehicle list and fills two
 * text views from the entry at selectedPos, or with placeholder text when there is no such entry.
 */
package base.newui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import base.models.CustomerVehicleModel;
import base.utils.SharedPrefrenceHelper;

import com.eurosofttech.car_tub.R;

import java.util.ArrayList;

/**
 * The Home tab: the selected vehicle's registration and make/model. selectedPos is the index of
 * the selected vehicle in the saved list, shared by every tab.
 */
public class HomeFragment extends Fragment {
    /**
     * Static, so it outlives each fragment instance and is shared across tabs; a new process
     * starts it again at 0.
     */
    public static int selectedPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TextView vehicleNoTv = view.findViewById(R.id.vehicleNoTv);
        TextView modelTv = view.findViewById(R.id.ModelSizeTv);
        ArrayList<CustomerVehicleModel> vehicles = new SharedPrefrenceHelper(getContext()).getCustomerList();
        // getCustomerList never returns null, so an empty list shows the placeholders, as does a
        // selectedPos past the end, for example 3 with two vehicles.
        if (selectedPos < vehicles.size()) {
            CustomerVehicleModel vehicle = vehicles.get(selectedPos);
            vehicleNoTv.setText(vehicle.getRegNo());
            // With make "Ford" and model "Focus", this shows Ford/Focus.
            modelTv.setText(vehicle.getMake() + "/" + vehicle.getModel());
        } else {
            vehicleNoTv.setText("No vehicle yet");
            modelTv.setText("Add one in My Garage");
        }
        return view;
    }
}
