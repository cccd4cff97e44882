package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

object NavHelper {
    fun findNavController(fragment: Fragment) = NavHostFragment.findNavController(fragment)
}
