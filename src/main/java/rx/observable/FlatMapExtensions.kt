package rx.observable

fun Observable2.flatMap(mapper: (Any?) -> Observable2): Observable2 {
    return FlatMapObservable(this, mapper)
}
