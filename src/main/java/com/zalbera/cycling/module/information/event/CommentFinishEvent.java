package com.zalbera.cycling.module.information.event;

//评论成功
public class CommentFinishEvent {
}
