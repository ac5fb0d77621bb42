/*
 * Shows the details of one filming record passed as a navigation argument: title, type, dates,
 * producer, director, address, an optional distance and a Street View panorama of the location.
 * The record and distance come from DetailsFragmentArgs, read lazily from the fragment's arguments
 * bundle. onViewCreated fills the text views, holds the shared-element enter transition until the
 * first draw, and requests the panorama asynchronously. Once the panorama is ready, it is placed
 * at the record's point, and each later position change turns the camera toward that point. Two
 * clicks lead elsewhere: the YouTube button opens a web search for the title, and the distance
 * label navigates to the map screen.
 */
package com.prireto.lieuxdetournageparis.ui.details

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.ui.details.DetailsFragmentArgs
import com.prireto.lieuxdetournageparis.R
import com.prireto.lieuxdetournageparis.data.remote.openApi.Records
import com.prireto.lieuxdetournageparis.databinding.FragmentDetalisBinding
import com.google.android.libraries.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.libraries.maps.StreetViewPanorama
import com.google.android.libraries.maps.SupportStreetViewPanoramaFragment
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.StreetViewPanoramaCamera
import com.google.android.libraries.maps.model.StreetViewPanoramaLocation
import com.google.android.libraries.maps.model.StreetViewSource
import java.io.Serializable

class DetailsFragment : Fragment(R.layout.fragment_detalis), OnStreetViewPanoramaReadyCallback,StreetViewPanorama.OnStreetViewPanoramaChangeListener   {
    private lateinit var binding: FragmentDetalisBinding
    /**
     * Set in onStreetViewPanoramaReady and cleared in onDestroyView, so it only refers to a
     * panorama while the view exists.
     */
    private var streetViewPanorama: StreetViewPanorama? = null
    /**
     * Builds DetailsFragmentArgs on first access from the bundle given by ArgumentsSupplier;
     * reading args before arguments are set throws.
     */
    private val navArgs = NavArgsLazy(DetailsFragmentArgs::class, ArgumentsSupplier(this))

    /**
     * One listener class serves both clickable views; the action code chooses the behaviour,
     * DEFAULT_INDEX for the YouTube search and DEFAULT_INDEX+1 for the map.
     */
    private class ButtonClickListener(private val action: Int, private val fragment: DetailsFragment) :
            View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                DEFAULT_INDEX -> {

                    val intent = Intent(Intent.ACTION_VIEW)
                    // The title is URI-encoded so spaces and symbols such as & stay inside the
                    // search_query parameter.
                    intent.data = Uri.parse("https://www.youtube.com/results?search_query=${Uri.encode(fragment.args.record.fields.nom_tournage)}")
                    fragment.startActivity(intent)
                }
                DEFAULT_INDEX+1 -> {
                    val record = fragment.args.record
                    val bundle = Bundle()
                    // The record goes under the key "record" in whichever form Records supports;
                    // if it is neither Parcelable nor Serializable, the bundle is left empty.
                    if (Parcelable::class.java.isAssignableFrom(Records::class.java)) {
                        bundle.putParcelable("record", record as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Records::class.java)) {
                        bundle.putSerializable("record", record as Serializable)
                    }
                    fragment.findNavController().navigate(R.id.action_detalisFragment_to_mapsFragment, bundle, null, null)
                }
                else -> {
                    // Any action code other than the two above throws when clicked.
                    throw NullPointerException()
                }
            }
        }
    }

    private class PostponedTransitionStarter(private val view: View, private val fragment: DetailsFragment) : Runnable {
        override fun run() {
            // Resumes the enter transition that onViewCreated postponed.
            fragment.startPostponedEnterTransition()
        }
    }

    private class ArgumentsSupplier(private val fragment: Fragment) : () -> Bundle {
        /**
         * Fails fast with the fragment named in the message rather than returning an empty bundle.
         */
        override fun invoke(): Bundle = fragment.arguments ?: error("Fragment $fragment has null arguments")
    }

    private val args: DetailsFragmentArgs get() = navArgs.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition is postponed until the root's first pre-draw, so the shared title
        // animates only after the texts below have been set and laid out.
        val transition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = transition
        postponeEnterTransition()
        binding = FragmentDetalisBinding.bind(view)
        OneShotPreDrawListener.add(binding.root, PostponedTransitionStarter(binding.root, this))

        binding.textViewTitle.text=args.record.fields.nom_tournage
        // The second line comes from the start_end_dates resource with the start and end dates as
        // its two format arguments.
        binding.textViewAddress2.text="${args.record.fields.type_tournage}\n" + getString(R.string.start_end_dates,args.record.fields.date_debut, args.record.fields.date_fin)
        val fields = args.record.fields
        // Each line is "label:value"; a null field prints as "null", and a blank line separates
        // the address from the people.
        val details = buildString {
            appendLine(formatField(R.string.facet_nom_producteur, fields.nom_producteur))
            appendLine(formatField(R.string.facet_nom_realisateur, fields.nom_realisateur))
            appendLine()
            append(formatField(R.string.facet_adresse_lieu, fields.adresse_lieu))
        }
        binding.textViewOtherInfo.text=details

        // The layout must contain a SupportStreetViewPanoramaFragment with this id, or the cast
        // throws.
        val panoramaFragment = childFragmentManager.findFragmentById(R.id.streetviewpanorama) as SupportStreetViewPanoramaFragment

        // Returns at once; onStreetViewPanoramaReady is called later with the panorama.
        panoramaFragment.getStreetViewPanoramaAsync(this)

        binding.buttonSearchYT.setOnClickListener(ButtonClickListener(DEFAULT_INDEX, this))

        val textViewDistance = binding.textViewDistance
        // Only a positive distance is shown, e.g. 350 gives "350m"; INVISIBLE hides a zero or
        // negative value and still keeps its space in the layout.
        if (args.distance > 0) {
            textViewDistance.text = "${args.distance}m"
            textViewDistance.visibility = View.VISIBLE
        } else {
            textViewDistance.visibility = View.INVISIBLE
        }

        binding.textViewDistance.setOnClickListener(ButtonClickListener(DEFAULT_INDEX+1, this))


    }

    // Builds "label:value" from a string resource and a field value
    fun formatField(resId: Int, value: String?): String = getString(resId) + ":" + value

    companion object {

        /**
         * Base action code for ButtonClickListener: 0 is the YouTube search and 1 is the map.
         */
        private const val DEFAULT_INDEX = 0

    }

    override fun onStreetViewPanoramaReady(panorama: StreetViewPanorama) {
        streetViewPanorama = panorama
        // The change listener is registered before setPosition, so the move to the record's point
        // also triggers onStreetViewPanoramaChange.
        panorama.setOnStreetViewPanoramaChangeListener(this)
        // geo_point_2d holds latitude at index 0 and longitude at index 1; OUTDOOR limits the
        // search to outdoor panoramas.
        streetViewPanorama?.setPosition(LatLng(args.record.fields.geo_point_2d[0], args.record.fields.geo_point_2d[1]), StreetViewSource.OUTDOOR)


    }

    override fun onStreetViewPanoramaChange(location: StreetViewPanoramaLocation?) {
        // A null location is ignored, so nothing moves.
        location?.let {
            val startPoint = Location("")
            startPoint.latitude = location.position.latitude
            startPoint.longitude = location.position.longitude

            val endPoint = Location("")
            endPoint.latitude = args.record.fields.geo_point_2d[0]
            endPoint.longitude = args.record.fields.geo_point_2d[1]

            // Gives the degrees east of true north from the panorama's point to the record's
            // point, e.g. a target due east gives about 90, so the camera faces the filming spot.
            val bearing = startPoint.bearingTo(endPoint)
            val camera = StreetViewPanoramaCamera.Builder().bearing(bearing).build()

            // The camera turns over 250 ms; the null-safe call skips the turn once onDestroyView
            // has cleared the panorama.
            streetViewPanorama?.animateTo(camera,250)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Dropping the reference stops a late change callback from animating a panorama whose view
        // is gone.
        streetViewPanorama = null
        super.onDestroyView()
    }


}
