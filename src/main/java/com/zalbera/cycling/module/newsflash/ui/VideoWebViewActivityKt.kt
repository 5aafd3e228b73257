package com.zalbera.cycling.module.newsflash.ui
