/*
 * Constructs a ProfileMapper from the scoped catRepository and returns it typed as ViewModel. The
 * parameters are not read.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import zx.ProfileMapper
import tl.DiScope
import ql.ParametersHolder

class ProfileMapperFactory : Function2<DiScope, ParametersHolder, ViewModel> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ViewModel {
        return ProfileMapper(
            catRepository = scope.get(),
        )
    }
}
