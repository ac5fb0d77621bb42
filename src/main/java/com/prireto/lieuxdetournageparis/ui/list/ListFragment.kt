/*
 * Lists filming records in a searchable RecyclerView and opens either the details screen or the
 * map for a tapped record. The search box in the options menu writes each query into the view
 * model's searchQuery, and a saved query is put back into the box when the menu is built. When
 * either location permission is granted, the device's last known location is stored in the view
 * model, and an empty query is posted after it arrives. The view model's results LiveData feeds
 * the adapter through ListObserver, and the adapter callback builds the bundle for navigation.
 */
package com.prireto.lieuxdetournageparis.ui.list

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import app.listing.BaseFragment
import app.listing.RecordsAdapter
import app.listing.getSavedSearchQuery
import com.prireto.lieuxdetournageparis.R
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.prireto.lieuxdetournageparis.databinding.FragmentListLayoutBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnFailureListener
import java.io.Serializable
import kotlinx.coroutines.launch

class ListFragment : BaseFragment(R.layout.fragment_list_layout) {

    /**
     * The view model is scoped to this fragment's own ViewModelStore, through
     * OwnerFragmentSupplier and ViewModelStoreSupplier, so it lasts as long as the fragment and
     * not the view.
     */
    private val viewModel: ListFragmentViewModel by createViewModelLazy(
            ListFragmentViewModel::class,
            ViewModelStoreSupplier(OwnerFragmentSupplier(this)),
            null
    )
    private lateinit var binding: FragmentListLayoutBinding
    private lateinit var searchView: SearchView
    /**
     * Must be assigned before onViewCreated reaches the permission branch, or reading lastLocation
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_list_top, menu)
        val menuItem = menu.findItem(R.id.action_search)
        searchView = menuItem.actionView as SearchView
        searchView.apply {
            this.queryHint = getString(R.string.searchHint)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Every keystroke updates searchQuery, so results follow the typed text without a
                // submit.
                override fun onQueryTextChange(newText: String?): Boolean {
                    viewModel.searchQuery.value = newText
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    viewModel.searchQuery.value = query
                    // After a submit, focus leaves the box; the query itself is already stored.
                    searchView.clearFocus()
                    return true
                }
            })
        }

        // Uses viewLifecycleOwner because setHasOptionsMenu is only called in onViewCreated, so
        // the view exists by the time the menu is built.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSavedSearchQuery { query ->
                if (!query.isNullOrEmpty()) {
                    // The item is expanded before setQuery so the restored text shows in an open
                    // box. Passing false for submit avoids onQueryTextSubmit, but the text change
                    // still reaches onQueryTextChange.
                    menuItem.expandActionView()
                    searchView.setQuery(query, false)
                }
            }
        }
    }


    private class OwnerFragmentSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    private class ViewModelStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        binding = FragmentListLayoutBinding.bind(view)

        // Either fine or coarse permission is enough. Without both, hasLastLocation is set false
        // and no location is requested.
        if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                location?.let {
                    viewModel.lastLocation.setLatitude(it.latitude)
                    viewModel.lastLocation.setLongitude(it.longitude)
                    viewModel.hasLastLocation = true
                    Log.d("aaa", "onViewCreated: last location successful")
                    // postValue delivers the empty query on the main thread, so searchQuery
                    // changes again once a location is stored.
                    viewModel.searchQuery.postValue("")
                }

            }.addOnFailureListener(LocationFailureLogger)
        } else {
            viewModel.hasLastLocation = false
        }


        val recordAdapter = RecordsAdapter { record, showOnMap, viewClicked ->
            if (!showOnMap) {

                // coord_x is truncated to an Int and sent as the "distance" argument; a null
                // coord_x throws here.
                val distance = record.fields.coord_x!!.toInt()

                // The tapped view is paired with the transition name "title_text" for the
                // shared-element move into the details screen.
                val extras = FragmentNavigatorExtras(viewClicked to "title_text")

                val bundle = Bundle()
                // For details, Records must be Parcelable or Serializable, or an exception is
                // thrown before navigating. The map branch instead navigates without a record in
                // that case.
                if (Parcelable::class.java.isAssignableFrom(Records::class.java)) {
                    bundle.putParcelable("record", record as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Records::class.java)) {
                        throw UnsupportedOperationException(Records::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("record", record as Serializable)
                }
                // The keys "record" and "distance" must match the argument names the destination
                // reads.
                bundle.putInt("distance", distance)

                findNavController().navigate(R.id.action_listFragment_to_detalisFragment, bundle, null, extras)
            } else {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Records::class.java)) {
                    bundle.putParcelable("record", record as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Records::class.java)) {
                    bundle.putSerializable("record", record as Serializable)
                }
                findNavController().navigate(R.id.action_listFragment_to_mapsFragment, bundle, null, null)

            }

        }

        // The adapter's content changes don't alter the RecyclerView's own size, which lets it
        // skip a relayout on each update.
        binding.recycleView.setHasFixedSize(true)
        binding.recycleView.adapter = recordAdapter

        // Observes with viewLifecycleOwner so the observer goes away with the view, and a new view
        // gets a fresh one.
        viewModel.results.observe(viewLifecycleOwner, ListObserver(recordAdapter))


    }

    private class ListObserver(private val adapter: RecordsAdapter) : Observer<List<Records>> {
        override fun onChanged(value: List<Records>) {
            // submitList hands the whole new list to the adapter, which updates its rows from it.
            adapter.submitList(value)
        }
    }

    private object LocationFailureLogger : OnFailureListener {
        override fun onFailure(e: Exception) {
            // A failed location request is only logged; hasLastLocation keeps whatever value it
            // already had.
            Log.e("aaa", "onViewCreated: last location NOT successful", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the listener stops the search view from writing into the view model after the
        // fragment's view is destroyed.
        searchView.setOnQueryTextListener(null)
    }
}
