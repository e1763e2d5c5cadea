package com.incors.plaf.alloy;
