/*
 * Shows a multi-select challenge as a column of checkboxes. populateViews adds one checkbox per
 * select-info item to the challengeInput layout. The submit button then reads the tags of the
 * checked boxes in layout order and sends them to the presenter joined by commas. Both steps call
 * requireView, so they need the inflated view.
 */
package com.talrono.judo3ds2.ui.challenge.multiselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.talrono.judo3ds2.R
import com.talrono.judo3ds2.api.model.CRes
import com.talrono.judo3ds2.ui.challenge.base.BaseChallengeFragment
import com.talrono.judo3ds2.ui.challenge.components.JudoButton
import com.talrono.judo3ds2.ui.challenge.components.JudoCheckbox

class MultiSelectChallengeFragment : BaseChallengeFragment() {
    private val checkboxes: MutableList<JudoCheckbox> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.multi_select_challenge_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every child of challengeInput must be a JudoCheckbox, or the cast throws. For example,
        // boxes tagged a, b and c with a and c checked submit "a,c".
        requireView().findViewById<JudoButton>(R.id.submitAuthenticationButton)
            .setOnClickListener {
                // Submits the tags of all checked options as a comma-separated list
                presenter.submitChallengeRequest(
                    requireView().findViewById<LinearLayout>(R.id.challengeInput).children.toList()
                        .map { it as JudoCheckbox }
                        .filter { it.isChecked }
                        .map { it.tag.toString() }
                        .toList()
                        .joinToString(",")
                )
            }
    }

    override fun populateViews(cRes: CRes) {
        super.populateViews(cRes)

        // A null select-info list adds no checkboxes.
        cRes.challengeSelectInfo?.forEach { item ->
            val checkbox = JudoCheckbox(requireContext())
            // Only the item's first entry is used, and an empty item makes first() throw.
            val entry = item.entries.first()
            checkbox.text = entry.value
            checkbox.tag = entry.key

            requireView()
                .findViewById<LinearLayout>(R.id.challengeInput)
                .addView(checkbox)

            checkboxes.add(checkbox)
        }
    }
}
