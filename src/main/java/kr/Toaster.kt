package kr

/** Short messages as toasts, under the name the legacy screens' Koin lambdas import. */
typealias Toaster = toast.Toaster
