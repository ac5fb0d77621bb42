/*
 * Sets up the main screen by linking the bottom navigation and action bar to the navigation graph
 * and hiding the bottom bar on the details screen. The first time connectivity reports online, it
 * starts one background database download. A progress bar follows the repository's loading state.
 */
package com.prireto.lieuxdetournageparis.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.prireto.lieuxdetournageparis.R
import app.data.BaseActivity
import app.data.downloadDatabase
import app.repository.Repository
import com.prireto.lieuxdetournageparis.databinding.ActivityMainBinding
import app.network.ConnectivityLiveData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    /**
     * Filled in by Hilt during super.onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var repository: Repository

    lateinit var connectionLiveData: ConnectivityLiveData

    lateinit var navController: NavController

    internal lateinit var binding: ActivityMainBinding

    /**
     * Guards against starting a second download while connectivity keeps changing.
     */
    var databaseUpdateStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionLiveData = ConnectivityLiveData(this)
        // Applied before inflating so the inflated views use this theme.
        setTheme(R.style.Theme_LogementsSociaux)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fires on each connectivity change tied to this activity's lifecycle; only a true value
        // can start a download.
        connectionLiveData.observe(this) { isInternet ->
            Log.d("aaa", "onCreate: isInternet=$isInternet")
            if (isInternet) {
                if (!databaseUpdateStarted) {
                    // Runs off the main thread and is cancelled with lifecycleScope if the
                    // activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        downloadDatabase(this@MainActivity)
                    }
                    // Set as the update starts, so later connectivity events skip updating again;
                    // a failed update clears it (the error callback in downloadDatabase).
                    databaseUpdateStarted = true
                }
            }
        }

        // The cast fails at runtime unless the layout hosts a NavHostFragment under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_main) as NavHostFragment
        navController = navHostFragment.findNavController()

        // These two destinations count as top level, so the action bar shows no Up arrow on them.
        val appBarConfig =
            AppBarConfiguration(setOf(R.id.mapsFragment, R.id.listFragment))
        setupActionBarWithNavController(navController, appBarConfig)

        binding.bottomNav.setupWithNavController(navController)

        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // The details screen takes the full height, with no bottom bar.
                R.id.detalisFragment -> binding.bottomNav.visibility = View.GONE
                else -> binding.bottomNav.visibility = View.VISIBLE
            }
        }
        repository.loading.observe(this) { isUpdatingDB ->
            Log.d("aaa", "onCreate: updating : $isUpdatingDB")
            binding.progressBarUpdatigDB.visibility = if (isUpdatingDB) View.VISIBLE else View.GONE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling when the navigation stack has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

}
