/*
 * Makes SelectCityError another name for b50.ErrorType, the same type.
 */
package errors

typealias SelectCityError = b50.ErrorType
