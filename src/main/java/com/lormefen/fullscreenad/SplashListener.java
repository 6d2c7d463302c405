package com.lormefen.fullscreenad;

public abstract class SplashListener extends AdCallback {
}
