package com.talrono.judo3ds2.ui.challenge.base

/**
 * Receives what the cardholder entered on a challenge screen. The screen's host hands it in.
 */
fun interface ChallengePresenter {
    fun submitChallengeRequest(challengeData: String)
}
