/*
 * Hosts a two-page pager where each page lets the user pick one map to compare, with a hint line
 * above the pages. The views and the adapter are created in onViewCreated, so showHint and
 * selectPage work only after that point. Selecting a page or changing pages hides the hint again.
 * The fragment listens to its own pager only while it is resumed. The inner adapter builds each
 * page fragment, resets the host activity's tiled map layers, and passes the page index on as a
 * mode argument.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import ui.ViewUtils

@StabilityInferred(parameters = 0)
class CompareMapsSelectMapsTabsFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Set in onViewCreated, and used later by the page-change listener calls.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: TabPagerAdapter
    private lateinit var tvHint: TextView

    /**
     * Shows the given hint, or hides the hint view if there is none.
     */
    fun showHint(hint: String?) {
        // A null, empty or whitespace-only hint hides the view.
        if (hint.isNullOrBlank()) {
            tvHint.visibility = View.GONE
        } else {
            tvHint.text = hint
            tvHint.visibility = View.VISIBLE
        }
    }

    fun selectPage(page: Int) {
        viewPager.currentItem = page
        tvHint.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.i_compare_maps_details_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter uses the child fragment manager, so page fragments are kept and restored
        // inside this fragment rather than in the activity.
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        viewPager = view.findViewById(R.id.vpager)
        viewPager.adapter = pagerAdapter

        tvHint = view.findViewById(R.id.tv_hint)
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        ViewUtils.hideView(requireContext(), tvHint)
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so each resume and pause pair adds and removes one
        // registration, and page changes are ignored while paused.
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        viewPager.removeOnPageChangeListener(this)
    }

    /**
     * With this behavior only the visible page's fragment is resumed, and the other pages are held
     * at STARTED.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            val f = SelectMapsTabItemFragment()

            (activity as? CompareMapsActivity)?.mapView?.also { mapView ->
                mapView.tiledMapLayer?.reset()
                mapView.tiledOverlay?.reset()

                f.arguments = Bundle().apply {
                    // Page 0 gets mode 0 and page 1 gets mode 1, while any other position would
                    // get an empty bundle.
                    when (position) {
                        0 -> putInt("mode", 0)
                        1 -> putInt("mode", 1)
                    }
                }
            }

            return f
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Positions start at zero, so page 0 is titled "Map #1".
            return "Map #${position + 1}"
        }
    }
}
