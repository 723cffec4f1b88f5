/*
 * Shows one movie. On create it starts loading the movie named by the required MOVIE_ID argument
 * and the cinema info. Once the view exists, it binds the movie, the cinema and the error state
 * into the shared detail layout.
 */
package com.pritalia.ui.fragment.cinemas

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pritalia.R
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.common.URContainerFragment
import com.pritalia.ui.viewmodel.MovieDetailViewModel

/**
 * A movie of the cinema list ("MOVIE_ID"): its title, synopsis and screening times, and the cinema.
 */
class MovieDetailFragment : URContainerFragment() {

    private lateinit var viewModel: MovieDetailViewModel

    override fun getMainLayoutId() = R.layout.fragment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MovieDetailViewModel::class.java)
        // A missing MOVIE_ID fails here: requireArguments throws when there are no arguments, and
        // !! throws on a null string.
        viewModel.loadMovieDetail(requireArguments().getString("MOVIE_ID")!!)
        viewModel.loadTheaterInfo()
    }

    override fun afterSetContentView() {
        val info = mainLayout.findViewById<TextView>(R.id.detail_info)
        // viewLifecycleOwner ties the observers to this view, so a view recreated after back
        // navigation binds afresh without piling up observers.
        viewModel.movieDetailLiveData.observe(viewLifecycleOwner, Observer { movie ->
            mainLayout.findViewById<TextView>(R.id.detail_title).text = movie.title
            mainLayout.findViewById<TextView>(R.id.detail_body).text = movie.synopsis
            // Keeps what follows the first 'T' of each entry, so "dayT20:30" shows as "20:30"; an
            // entry without 'T' stays whole, and entries are joined by two spaces.
            info.text = movie.schedules?.joinToString("  ") { it.substringAfter('T') }
        })
        viewModel.cinemaLiveData.observe(viewLifecycleOwner, Observer { cinema ->
            info.append("\n" + listOfNotNull(cinema.name, cinema.level).joinToString(", "))
        })
        viewModel.status.observe(viewLifecycleOwner, Observer { state ->
            mainLayout.findViewById<View>(R.id.txt_error).visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
        })
    }
}
