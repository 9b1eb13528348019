package com.talrono.judo3ds2.ui.challenge.base

import androidx.fragment.app.Fragment
import com.talrono.judo3ds2.api.model.CRes

/**
 * Base of the challenge screens: the host sets the presenter that the screen submits to, then
 * passes each challenge response to populateViews once the view exists.
 */
abstract class BaseChallengeFragment : Fragment() {
    lateinit var presenter: ChallengePresenter

    open fun populateViews(cRes: CRes) = Unit
}
