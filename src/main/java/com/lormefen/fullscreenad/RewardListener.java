package com.lormefen.fullscreenad;

public abstract class RewardListener extends AdCallback {
}
