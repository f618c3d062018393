package app.payment
