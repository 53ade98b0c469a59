/*
 * Shows the user's saved addresses and routes taps according to the target given to newInstance.
 * In checkout mode, a tap asks the presenter to set the shipping address; on success,
 * moveToCheckout hands the address to the host. In account mode, a tap asks the host to open the
 * address details. The host activity must implement AddressListFragmentListener, which onAttach
 * checks. The list loads when the view is created and reloads on every AddressEventBus emission.
 * That subscription is released in onDestroyView, which also shows the search icon again after
 * onViewCreated hid it.
 */
package com.pelvanix.app.addresslist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.eventbus.AddressEventBus;
import com.pelvanix.app.utils.eventbus.SearchIconVisibilityEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import rx.Subscription;

public class AddressListFragment extends BaseFragment
    implements AddressListContract.View, AddressListRecyclerViewAdapter.OnAddressSelectedListener {


  /**
   * These values select the branch taken in onAddressSelected. Any other value leaves row taps
   * doing nothing, because that switch has no default.
   */
  public static final int TARGET_CHECKOUT = 1;
  public static final int TARGET_ACCOUNT = 0;
  private static final String ARG_TARGET = "target";
  @BindView(R.id.address_list_progress) AVLoadingIndicatorView addressListProgressView;
  @BindView(R.id.list) RecyclerView recyclerView;
  @BindView(R.id.add_address_btn) Button addAddressBtn;
  @BindView(R.id.address_list_form) LinearLayout addressListFormView;
  @BindView(R.id.addresses_empty_view) TextView emptyView;
  AddressListRecyclerViewAdapter addressListRecyclerViewAdapter;
  /**
   * Stays TARGET_ACCOUNT when the fragment was created without arguments.
   */
  private int target = TARGET_ACCOUNT;
  private AddressListContract.Presenter presenter;
  private AddressListFragmentListener listener;
  /**
   * Created in onViewCreated and released in onDestroyView, so each view lifetime holds exactly
   * one bus subscription.
   */
  private Subscription addressEventSubscription;

  public AddressListFragment() {
  }

  public static AddressListFragment newInstance(int target) {
    AddressListFragment fragment = new AddressListFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TARGET, target);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      target = getArguments().getInt(ARG_TARGET);
    }
    // The presenter's constructor calls setPresenter on this fragment, which assigns the same
    // object again. The repository is built from the application context.
    presenter = new AddressListPresenter(this, SchedulerProvider.getInstance(),
        PelvanixRepository.getInstance(
            PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
            PelvanixRemoteDataSource.getInstance()));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_address_list, container, false);
    ButterKnife.bind(this, view);
    // hide the activity's action bar
    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.HIDE_ICON);
    // Set the recyclerView layout manager
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    int spaceHeightInPixels = 30;
    recyclerView.addItemDecoration(new SpacesItemDecoration(spaceHeightInPixels));
    // Loading starts only after ButterKnife has bound the views, because the presenter's callbacks
    // touch the progress, list and empty views.
    presenter.loadAddresses();

    addAddressBtn.setOnClickListener((View v) -> {
      if (listener != null) {
        listener.onAddNewAddressSelected();
      }
    });
    // The getActivity check skips the reload when the fragment is no longer attached.
    addressEventSubscription = AddressEventBus.getInstance().subscribe(action -> {
      if (getActivity() != null) {
        presenter.loadAddresses();
      }
    });
    setStoreColor();
  }

  private void setStoreColor() {
    // An empty or null color keeps the layout's button background. Any other value must be
    // parseable by Color.parseColor, such as "#RRGGBB", or it throws IllegalArgumentException.
    String color = PelvanixRepository.create(getActivity().getApplicationContext()).getStoreColor();
    if (!TextUtils.isEmpty(color)){
      addAddressBtn.setBackgroundColor(Color.parseColor(color));
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast with a RuntimeException when the host does not implement the listener, instead of
    // failing later on a tap.
    if (context instanceof AddressListFragmentListener) {
      listener = (AddressListFragmentListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement OnLoginFragmentListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    // Clearing the listener turns the guarded host callbacks into no-ops after detach.
    listener = null;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clears the presenter's pending requests, so their callbacks stop reaching this fragment.
    presenter.unsubscribe();
  }

  @Override public void showProgress(boolean show) {
    // Callbacks can arrive after the fragment is removed, when getResources would fail, so the
    // whole update is skipped unless the fragment is added.
    if (isAdded()) {
      int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
      // The form and the progress view fade in opposite directions. With show=true the form goes
      // GONE and fades to alpha 0, while the progress view becomes VISIBLE and fades to 1.
      // onAnimationEnd applies the final visibility once more.
      addressListFormView.setVisibility(show ? View.GONE : View.VISIBLE);
      addressListFormView.animate()
          .setDuration(shortAnimTime)
          .alpha(show ? 0 : 1)
          .setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
              addressListFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
          });
      if (show) {
        addressListProgressView.show();
      } else {
        addressListProgressView.hide();
      }
      addressListProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
      addressListProgressView.animate()
          .setDuration(shortAnimTime)
          .alpha(show ? 1 : 0)
          .setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
              addressListProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
          });
    }
  }

  /**
   * Swaps the empty view for the list and builds a new adapter on each call, so each reload
   * replaces the previous rows, including any removed locally.
   */
  @Override public void showAddressList(List<AddressModel> addresses) {
    if (recyclerView.getVisibility() == View.GONE) {
      recyclerView.setVisibility(View.VISIBLE);
    }
    if (emptyView.getVisibility() == View.VISIBLE) {
      emptyView.setVisibility(View.GONE);
    }
    addressListRecyclerViewAdapter = new AddressListRecyclerViewAdapter(addresses, this);
    recyclerView.setAdapter(addressListRecyclerViewAdapter);
  }

  @Override public void moveToCheckout(AddressModel addressModel) {
    if (listener != null) {
      listener.onAddressSelectedSuccessfully(addressModel);
    }
  }

  /**
   * Mirror of showAddressList: hides the list and shows the empty message.
   */
  @Override public void showEmptyView() {
    if (recyclerView.getVisibility() == View.VISIBLE) {
      recyclerView.setVisibility(View.GONE);
    }
    if (emptyView.getVisibility() == View.GONE) {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void setPresenter(AddressListContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Routes a tap by target: checkout mode waits for the presenter's server reply, while account
   * mode goes straight to the host.
   */
  @Override public void onAddressSelected(AddressModel addressModel) {
    switch (target) {
      case TARGET_CHECKOUT:
        presenter.setShippingAddress(addressModel);
        break;
      case TARGET_ACCOUNT:
        if (listener != null) {
          listener.openAddressDetails(addressModel);
        }
        break;
    }
  }

  /**
   * The row is removed locally right away, without waiting for the delete request to finish. When
   * the last row goes and the fragment is still attached, onBackPressed leaves the screen.
   */
  @Override public void onAddressDelete(AddressModel addressModel) {
    presenter.deleteAddress(addressModel);
    addressListRecyclerViewAdapter.remove(addressModel);
    if (addressListRecyclerViewAdapter.getItemCount() == 0 && getActivity() != null) {
      getActivity().onBackPressed();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The subscription exists here because onViewCreated always runs before onDestroyView.
    addressEventSubscription.unsubscribe();
    SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.SHOW_ICON);
  }

  /**
   * The host activity implements this interface to receive the fragment's navigation requests.
   */
  public interface AddressListFragmentListener {
    void onAddressSelectedSuccessfully(AddressModel addressModel);

    void openAddressDetails(AddressModel addressModel);

    void onAddNewAddressSelected();
  }
}
