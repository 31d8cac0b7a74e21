/*
 * Holds process-wide state as public static fields on the Application subclass: channel and movie
 * lists, login details, link strings and integer flags that record which screen mode is active.
 * Each class that reads or writes these fields shares the same values for the life of the process.
 */
package uth.iptv.slider.androidapp;

import android.app.Application;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlobalVariables extends Application {
    public static List<Channels> mylist = new ArrayList<>();
    public static List<Channels> channel_list = new ArrayList<>();
    public static List<Channels> movies_list = new ArrayList<>();
    public static List<Channels> all_channels = new ArrayList<>();
    public static List<Channels> locked_category = new ArrayList<>();
    public static List<Channels> locked_mcategory = new ArrayList<>();
    public static Date trial_Date=new Date();
    public static String NP="newapp.entertainment.online.androidapp";
    public static String LINK1="",LINK2="",LINK3="",LINK4="",LINK5="";
    /**
     * Mode flags used as 0 or 1. Channel_Selected starts at 1, so the first channel tap in
     * GridViewAdapter starts ChannelInfo and switches the flags to player mode.
     */
    public static int Movie_Selected=0,Channel_Selected=1,Player_Selected=0,MPlayer_Selected=0,Fav_Selected=0,Lock_Selected=0,MLock_Selected=0;
    public static String theme="0";
    public static int IsLogout=0;
    public static String User_Name="",Pass_Word="",Expiry="",CNAME="",MNAME="";
}
