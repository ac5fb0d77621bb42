/*
 * Shows filming-location records as markers on a Google map and lets the user search them. On view
 * creation it stores the device's last location in the view model and builds one marker icon. Once
 * the map is ready, it wires marker taps to the detail screen and camera moves to saved state. It
 * also observes two result lists: resultsMapMove is drawn while search is collapsed, and
 * resultQuery while search is expanded with a non-empty query. The options menu feeds searchQuery
 * and restores a stored query, and because searchItem exists only after the menu is built, the
 * observers check that it is initialized.
 */
package com.prireto.lieuxdetournageparis.ui.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.map.coroutine.BaseHiltFragment
import app.map.coroutine.IncludeLatLngInBounds
import app.map.coroutine.LatLngNoOpAction
import app.map.coroutine.MapsFragmentArgs
import app.map.coroutine.loadMapPosition
import app.map.coroutine.loadSearchQuery
import app.map.coroutine.saveMapPosition
import com.prireto.lieuxdetournageparis.R
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.android.libraries.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class MapsFragment : BaseHiltFragment(R.layout.fragment_maps) {

    /**
     * Shared state for the fragment: last location, search query, both result lists and the saved
     * map position.
     */
    private val viewModel: MapFragmentViewModel by viewModels()
    private val navArgs: MapsFragmentArgs by navArgs()

    /**
     * Assigned only inside the getMapAsync callback; addMarkers runs from observers registered
     * there, so it is set before they fire.
     */
    private lateinit var googleMap: GoogleMap
    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem
    /**
     * Nullable so onDestroyView can drop the reference after forwarding the lifecycle call.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Built once per view and reused by every marker that addMarkers adds.
     */
    private lateinit var markerIcon: BitmapDescriptor

    @Inject
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // Either fine or coarse permission counts as granted.
        val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (isLocationPermissionGranted) {
            // lastLocation can be null. In that case nothing is stored and hasLastLocation keeps its
            // current value. Posting the query notifies the search observers after the location is
            // known.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        viewModel.lastLocation.latitude = location.latitude
                        viewModel.lastLocation.longitude = location.longitude
                        viewModel.hasLastLocation = true
                        Log.d("aaa", "onViewCreated: last location successful")
                        viewModel.searchQuery.postValue("")
                    }
                }
                .addOnFailureListener(LocationFailureListener)
        } else {
            // With hasLastLocation false, a marker tap sends a distance of -1.
            viewModel.hasLastLocation = false
        }


        // The drawable is rendered into a bitmap at its intrinsic size because fromBitmap takes a
        // Bitmap; a 48x64 drawable becomes a 48x64 ARGB_8888 bitmap.
        markerIcon = componentContext!!.getDrawable(R.drawable.ic_filming_locations_icon2)?.let {


            val width = it.intrinsicWidth
            val height = it.intrinsicHeight
            // A Drawable draws within its bounds, so without this call nothing would be painted
            // onto the canvas.
            it.setBounds(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.draw(canvas)

            BitmapDescriptorFactory.fromBitmap(bitmap)
        }!!



        mapFragment = childFragmentManager.findFragmentById(R.id.googleMap) as SupportMapFragment
        mapFragment!!.getMapAsync { map ->
            googleMap = map

            // Checked again here because this callback decides between enabling the location layer
            // and asking for permission; the request uses code 123, which
            // onRequestPermissionsResult handles.
            val isLocationPermissionGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (isLocationPermissionGranted) {
                map.isMyLocationEnabled = true
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 123
                )
            }

            map.setOnMarkerClickListener {
                // The marker tag is the recordid set in addMarkers; resultsMapMove is searched
                // first, then resultQuery, and the tag must match a record in one of them.
                val record =
                    (viewModel.resultsMapMove.value!!.firstOrNull { result -> result.recordid == it.tag }
                        ?: viewModel.resultQuery.value!!.firstOrNull { result -> result.recordid == it.tag })!!

                // The distance is sent as -1 unless hasLastLocation is true, which only a non-null last
                // location sets. distanceTo gives metres, truncated by toInt, so 152.9 m is sent
                // as 152.
                val distance: Int = if (viewModel.hasLastLocation) {
                    val destination = Location("")
                    // Index 0 is latitude and index 1 is longitude, the same order addMarkers
                    // uses.
                    destination.latitude = record.fields.geo_point_2d[0]
                    destination.longitude = record.fields.geo_point_2d[1]
                    viewModel.lastLocation.distanceTo(destination).toInt()
                } else -1


                findNavController().navigate(
                    R.id.action_mapsFragment_to_detalisFragment,
                    bundleOf(
                        "record" to record,
                        "distance" to distance
                    )
                )

                // Returning true consumes the tap, so the map's default marker behaviour does not
                // run.
                return@setOnMarkerClickListener true
            }


            // Each time the camera stops, the visible region goes to the view model and the centre
            // and zoom are saved in viewModelScope, so the save is not cancelled with the view.
            map.setOnCameraIdleListener {
                viewModel.getRegionLiveData().value = map.projection.visibleRegion
                val latitude = map.cameraPosition.target.latitude
                val longitude = map.cameraPosition.target.longitude
                val zoom = map.cameraPosition.zoom
                viewModel.viewModelScope.launch {
                    viewModel.saveMapPosition(latitude, longitude, zoom)
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The restore runs in viewModelScope; the callback moves the camera straight to
                // the stored centre and zoom without animating.
                viewModel.viewModelScope.launch {
                    viewModel.loadMapPosition { latitude, longitude, zoom ->
                        map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    latitude,
                                    longitude
                                ), zoom
                            )
                        )
                    }
                }
            }

            viewModel.resultsMapMove.observe(viewLifecycleOwner) {
                // While the search field is expanded, map-move results are ignored so they don't
                // overwrite search markers.
                if (::searchItem.isInitialized && searchItem.isActionViewExpanded) return@observe

                // Removes the previous markers before redrawing, so markers don't pile up on each
                // move.
                map.clear()
                addMarkers(it, LatLngNoOpAction.INSTANCE)
            }

            viewModel.resultQuery.observe(viewLifecycleOwner) {
                Log.d("aaa", "searchQuery = -${viewModel.searchQuery.value}-")

                // Search results are drawn only while the search field is open. An empty query, as
                // set when the search collapses or posted after the location arrives, leaves the
                // map as it is.
                if (!::searchItem.isInitialized || !searchItem.isActionViewExpanded) return@observe
                if (viewModel.searchQuery.value!!.isEmpty()) return@observe

                map.clear()

                // LatLngBounds.Builder.build throws when no point was included, so an empty result
                // only clears the map.
                if (it.isNotEmpty()) {
                    val builder = LatLngBounds.Builder()
                    addMarkers(it, IncludeLatLngInBounds(builder))
                    // The camera fits all result points with 10 pixels of padding.
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            builder.build(),
                            10
                        )
                    )
                }
            }

            // When opened with a record, the camera is fitted to that single point with the same
            // 10 pixel padding.
            if (navArgs.record != null) {
                val builder = LatLngBounds.Builder()
                builder.include(
                    LatLng(
                        navArgs.record!!.fields.geo_point_2d[0],
                        navArgs.record!!.fields.geo_point_2d[1]
                    )
                )
                map.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        10
                    )
                )
            }


        }

    }

    /**
     * Adds one marker per record and hands each position to actionOnLocation, which the search
     * observer uses to grow its bounds.
     */
    private fun addMarkers(
        records: List<Records>,
        actionOnLocation: (LatLng) -> Unit
    ) = records.forEach { r ->
        val latLng =
            LatLng(
                r.fields.geo_point_2d[0],
                r.fields.geo_point_2d[1],
            )

        val markerOptions = MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1.0f)

        googleMap.addMarker(
            markerOptions
                .icon(markerIcon)
        ).tag = r.recordid

        actionOnLocation(latLng)
    }

    /**
     * Only logs the failure; hasLastLocation keeps its value.
     */
    object LocationFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
            Log.e("aaa", "onViewCreated: last location NOT successful", e)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_list_top, menu)
        // Assigns searchItem, which the result observers check before using it.
        searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.searchHint)

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing resets the query to empty, which the resultQuery observer ignores.
                viewModel.searchQuery.value = ""
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A search runs only on submit; text changes are accepted but not forwarded.
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.searchQuery.value = query
                // Clearing focus hides the keyboard after submitting.
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean = true
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // A stored non-empty query reopens the search field and fills in the text; passing
            // false does not submit it, so searchQuery is not set here.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.loadSearchQuery { query ->
                    if (!query.isNullOrEmpty()) {
                        searchItem.expandActionView()
                        searchView.setQuery(query, false)
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        // Lifecycle calls are forwarded to the child map fragment.
        mapFragment?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Markers are cleared before the map fragment is released, and googleMap may be unset if
        // the map never became ready.
        if (::googleMap.isInitialized) googleMap.clear()
        mapFragment?.onDestroyView()
        mapFragment = null
        super.onDestroyView()
    }

    override fun onDetach() {
        mapFragment?.onDetach()
        super.onDetach()
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Either the fine or the coarse location permission is enough.
        // An interrupted permission request delivers empty results.
        if (requestCode == 123) {
            // A result such as [DENIED, GRANTED] enables the location layer, while one with no
            // GRANTED entry disables it.
            googleMap.isMyLocationEnabled = grantResults.contains(PackageManager.PERMISSION_GRANTED)
        }
    }

}
