/*
 * Binds a cinema movie into a film card through data binding and lists its showtimes that remain
 * today. Each schedule string is parsed, kept only if it is today and still in the future, and
 * also formatted as hour and minute for display. When any remain, the card shows how soon the
 * first kept showtime starts and an underlined list of the kept times. A tap posts a movie-details
 * navigation event on the default EventBus.
 */
package com.pritalia.ui.common.viewholder

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pritalia.R
import com.pritalia.databinding.FilmItemBinding
import com.pritalia.event.NavEvent
import com.pritalia.ui.utils.DateUtils
import com.prinedor.proxyclient.model.remote.CenterMovie

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class MovieViewHolder(var view: View, var binding: FilmItemBinding) : RecyclerView.ViewHolder(view) {

    /**
     * Parses schedule strings of the form yyyy-MM-dd'T'HH:mm, while the display format keeps only
     * the time, so a schedule ending in T18:45 is shown as 18:45.
     */
    var scheduleResponseDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())

    var scheduleDisplayDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    fun bind(movie: CenterMovie?) {
        binding.movie = movie

        // Only a missing or empty visual sets the default image here; otherwise this method does
        // not touch the image view.
        if (movie?.visual.isNullOrEmpty()) {
            binding.movieImg.setImageResource(R.drawable.film_image_default)
        }

        val futureSchedules: MutableList<Date> = mutableListOf()
        val stringDate: MutableList<String> = mutableListOf()
        // movie and schedules must be non-null here, since the !! operators throw otherwise and
        // only ParseException is caught. An unparseable entry ends the loop, and the times
        // collected before it are still shown.
        try {

            movie!!.schedules!!.forEach {
                // Both lists keep the input order, so futureSchedules[0] is the first qualifying
                // entry in the order the schedules arrive.
                if (DateUtils.isToday(scheduleResponseDateFormat.parse(it).time) &&
                        DateUtils.isDateInTheFuture(scheduleResponseDateFormat.parse(it))) {

                    futureSchedules.add(scheduleResponseDateFormat.parse(it))
                    stringDate.add(scheduleDisplayDateFormat.format(scheduleResponseDateFormat.parse(it)))
                }
            }
        } catch (e: ParseException) {
            // not do anything
        }

        if (futureSchedules.isNotEmpty()) {
            binding.scheduleHolder.visibility = View.VISIBLE
            binding.scheduleTextView.visibility = View.VISIBLE
            binding.nextTextView.visibility = View.VISIBLE

            binding.nextTextView.text = view.context
                    .getString(R.string.movies_next_screening_with_param,
                            DateUtils.getTimeInTheFuture(view.context, futureSchedules[0]))

            // Each time is underlined and followed by two non-breaking spaces, in place of the
            // times a recycled holder showed.
            binding.scheduleTextView.text = ""
            stringDate.forEach { d -> binding.scheduleTextView.append(Html.fromHtml("<u>$d</u>&nbsp;&nbsp;")) }
        } else {
            // scheduleTextView keeps its visibility and is hidden because its holder is GONE.
            binding.scheduleHolder.visibility = View.GONE
            binding.nextTextView.visibility = View.GONE
        }

        // The listener is set again on every bind, so a recycled card opens the movie it currently
        // shows, and a null movie posts nothing.
        binding.root.setOnClickListener {
            movie?.let{ clickedMovie ->
                val bundle = Bundle()
                bundle.putString("MOVIE_ID", clickedMovie.id)
                // A null newMovie is sent as false, so the details screen always receives a
                // boolean.
                bundle.putBoolean("MOVIE_NEW", if (clickedMovie.newMovie == null) false else clickedMovie.newMovie!!)
                EventBus.getDefault().post(NavEvent.GoMovieDetailsEvent(bundle))
            }

        }




    }

    companion object {
        /**
         * The root and the binding come from the same inflation, so the view passed to the holder
         * is the one the binding updates.
         */
        fun create(parent: ViewGroup): MovieViewHolder {
            val viewBinding = FilmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return MovieViewHolder(viewBinding.root, viewBinding)
        }
    }


}
