package ru.sollatro.tkoonline.utils
