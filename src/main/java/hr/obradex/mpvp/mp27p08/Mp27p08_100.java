/*
 * Swing window that takes a date range and an inventory receipt number, runs a ProgressBean job
 * with them, and shows the job's progress. main copies seven command-line arguments into static
 * fields, builds the job as Mp27p08_100_1, wraps it with Spin.off and passes it to the
 * constructor, which lays out the form and subscribes to the bean's property events. The print
 * button packs the static fields and form values into a 25-slot string array for
 * progressBean.start. propertyChange turns the bean's named events into progress bar updates,
 * status text and lines in the description area, and sets the working flag that the Exit button
 * checks.
 */
package hr.obradex.mpvp.mp27p08;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp27p08_100 extends MyJFrame implements PropertyChangeListener {
/**
 * Base name of the help PDF, which the help button opens from helpDirectory.
 */
String w_prghelp = "Mp27p08_100";
String helpDirectory = "";
String databaseDirectory = "";
String sNameOfPdf = "";
String acrobatpath = "";
String pdfDirectory = "";	
String dbDriver = "";
String dbUrl = "";
String dbUser = "";
String dbPassword = "";
String dateFormat = "";
String tprepPath = "";

Connection con;
Connection dbfcon;

/**
 * main fills these from args[0] to args[6] before the frame is built; the print handler copies the
 * first six into par[0] to par[5] on every run.
 */
static String p_poduzece = "0";
static String p_nivo = "0";
static String p_skladiste = "0";
static String p_trgovina = "0";
static String p_godina= "0";
static String p_status = "0";
static String p_operater = "";

String infilename = null;
JLabel poruka;
String w_nazpart = "";
Mp27p08_100 tf;
static final Logger logger = Logger.getLogger("hr.obradex.mp.Mp27p08_100");
JFormattedTextField w_datumod,w_datumdo,w_primka;
JTextArea w_opis;
private JProgressBar progressBar;
private ProgressBean progressBean;
/**
 * Set true by the "records" event and false by "inserted", "greska" and "kraj"; while true, Exit
 * cancels the job instead of closing the window.
 */
boolean working = false;


public Mp27p08_100(ProgressBean progress,String [] args) {

super.setTitle(Fun.Convert("Rekapitulacija stanja zaliha VP->MP"));
        tf = this;
        progressBean = progress;
        // From here on the bean's property events reach propertyChange, which is the only place
        // progress and messages are shown.
        progressBean.addPropertyChangeListener(this);

    try
    {
    IniXml.IniXml();
    }catch (Exception ep){
    logger.throwing("Mp27p08_100", "IniXml()", ep);
    ep.printStackTrace(); // Find out what problems might occur
    }

//	 Get parameters from .ini file
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    tprepPath = IniXml.opcije.get("tprepPath",null);
    // The same pattern drives the two date fields and formats par[11] and par[12], so the job
    // receives dates in the form the user typed them.
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    addWindowListener(new WindowAdapter() {
  	  // Closing the window only asks the bean to cancel; this listener does nothing else.
  	  public void windowClosing(WindowEvent e) {
            progressBean.cancel();
  	  }
    }); 

	
// Postavljanje Mask
    
    DecimalFormat f_dup = new DecimalFormat("0");
    DecimalFormat f_sifra = new DecimalFormat("#####0");

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
      w_datumdo.setValue(new Date());

  	  // Start date defaults to 1 January of the current year: day 1 and month 0 are set on today's
  	  // date, and the time of day stays as it is now.
  	  GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(Calendar.DAY_OF_MONTH, 1);
      dod.set(Calendar.MONTH, 0);
      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

  	  GregorianCalendar ddo = new GregorianCalendar();
      // The end date is set to the current moment again, and the copy made below leaves it
      // unchanged.
      w_datumdo.setValue(new Date());
      ddo.setTime((Date) w_datumdo.getValue());
      Date doset = new Date();
      doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);

      final JLabel l_datumod = new JLabel (Fun.Convert("Od datuma"));
      final JLabel l_datumdo = new JLabel (Fun.Convert("Do datuma"));
      final JLabel l_opis = new JLabel (Fun.Convert("Opis procesa:"));

      l_datumod.setLabelFor(w_datumod);
      l_datumdo.setLabelFor(w_datumdo);
      l_opis.setLabelFor(w_opis);

      w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
      w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));

      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);

      poruka= new JLabel(" ");

      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());

//    ******* Create a container
      JPanel textControlsPane = new JPanel();

//  ******* Area   
            
      w_opis = new JTextArea(6, 50);
      w_opis.setLineWrap(true);
      w_opis.setEditable(false);
      w_opis.setAutoscrolls(true);
      w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
      w_opis.setText("");
      JScrollPane opis_pane = new JScrollPane(w_opis);
             
DecimalFormat f_primka = new DecimalFormat("########0");
w_primka = new JFormattedTextField(f_primka);
// Defaults to 1; par[13] receives the field's text, not its parsed value.
w_primka.setValue(new Integer(1));
final JLabel l_primka  = new JLabel (Fun.Convert("Primka inventure"));
w_primka.setToolTipText(Fun.Convert("Primka na kojoj je inventura u kp , obi\u010dno broj 1"));
w_primka.setColumns(6);
             
//    Progress bar		

      progressBar = new JProgressBar();
   	  progressBar.setValue(0);
   	  progressBar.setStringPainted(true);

//    Print, Exit and Help buttons.
  	  final JButton wobrada = new JButton(Fun.Convert("\u0160tampa"));
      final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

      whelp.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wobrada.setMnemonic(KeyEvent.VK_O);

      wobrada.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
              // Slots 0 to 5 get the static parameters and 11 to 13 get the form values; the other
              // slots stay empty strings.
              String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
      
                      try {
                              int iz = 0;
                              poruka.setText("");
                              if (poruka.getText().length()== 0){
                              progressBar.setValue(0); 
                              par[11]=Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
                              par[12]=Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
                              par[13]=w_primka.getText();
                              // The print button and date fields are disabled for the run and
                              // enabled again once start returns.
                              wobrada.setEnabled(false);
                              w_datumod.setEnabled(false);
                              w_datumdo.setEnabled(false);
                              
                              // The call blocks this handler until the job returns; with the Spin
                              // proxy, the event thread keeps dispatching the bean's progress
                              // events in the meantime.
                              progressBean.start(par);
                              wobrada.setEnabled(true);
                              w_datumod.setEnabled(true);
                              w_datumdo.setEnabled(true);
                              } else {
                                      poruka.setForeground(Color.red);
                              }
                
                      } catch (Exception ex) {
                              ex.printStackTrace();
                              Fun.ErrDialog(tf,ex.getMessage());
                      } 
                      
              }
              });

           wcancel.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                              // working is true only between a "records" event and the next
                              // "inserted", "greska" or "kraj", so during a run Exit stops the job
                              // and leaves the window open.
                              if (working ) {
                                      progressBean.cancel();
                              } else {
                                      setVisible(false);
                                      dispose();
                              }
                      }
                 });

           whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A) {
                   // With no helpDirectory in the ini file this becomes "N/A/Mp27p08_100.pdf";
                   // failures to open it are only printed.
                   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                   try {
                       Fun.run(ppp);
                   } catch (Exception E) {
                       E.printStackTrace();
                   }
               }
               });
		
JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590, 20));
		
// Each rule places a component by its name relative to another component or to the form; the text
// area is stretched between the description label and the progress bar, and the status strip and
// buttons are stacked from the bottom of the form.
String[] constraints  = {
/* 1*/		"l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
/* 2*/		"w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
/* 3*/		"l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=w_datumod.right+25",
/* 4*/		"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
/* 5*/		"l_primka.top=l_datumod.bottom+20", "l_primka.left=form.left+20", 
/* 6*/		"w_primka.vcenter=l_primka.vcenter", "w_primka.left=l_primka.right+8",
/* 7*/		"l_opis.top=l_datumdo.bottom+40", "l_opis.left=l_datumod.left",
/* 8*/		"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", 
/* 9*/		"opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",
/*10*/		"progressBar.left=l_opis.left", "progressBar.right=opis_pane.right",
/*11*/		"progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
/*12*/		"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
/*13*/		"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
/*14*/		"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
	};	

// Main controls panel uses crude x-forms layout manager.
   		XmFormLayout mfm; 
		mfm = new XmFormLayout(constraints);
   		textControlsPane.setLayout(mfm);
   		textControlsPane.setPreferredSize(new Dimension(590, 300));
// Add stuff to it.

		textControlsPane.add("l_datumod",l_datumod);
   		textControlsPane.add("w_datumod",w_datumod);
   		textControlsPane.add("l_datumdo",l_datumdo);
   		textControlsPane.add("w_datumdo",w_datumdo);
   		textControlsPane.add("l_primka",l_primka);
   		textControlsPane.add("w_primka",w_primka);
   		textControlsPane.add("l_opis",l_opis);
   		textControlsPane.add("opis_pane",opis_pane);
   		textControlsPane.add("progressBar", progressBar);
   		textControlsPane.add("por", por);
   		textControlsPane.add("wcancel", wcancel);
   		textControlsPane.add("wobrada", wobrada);
   		textControlsPane.add("whelp", whelp);
        this.setContentPane(textControlsPane);

		this.setSize(640,550);
		Fun.center(this);
}
	
/**
 * Must run on the event dispatch thread. Each event name is checked on its own, and each value is
 * cast to Long for the counters or to String for text, so a value of another type throws
 * ClassCastException.
 */
public void propertyChange(PropertyChangeEvent evt) {
        Assert.isEDT();
        String evname = evt.getPropertyName();
        if ("records".equals(evname)) {
            long rec =((Long)evt.getNewValue()).longValue();
            // A count is narrowed to int, so values above Integer.MAX_VALUE wrap.
            progressBar.setMaximum((int)rec);
            working=true;
        }
        if ("value".equals(evname)) {
            long status =((Long)evt.getNewValue()).longValue();
            progressBar.setValue((int)status);
        }
        if ("inserted".equals(evname)){
            long ins =((Long)evt.getNewValue()).longValue();
            progressBar.setValue((int)ins);
            working=false;        
        }
        if ("greska".equals(evname)){ 
            String opis  = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working=false;
        }
        if ("poruka".equals(evname)){
            String opis  = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.green.darker());
            poruka.setText(opis);
            // Holds the calling thread for one second so the message stays visible before later
            // events overwrite it.
            try {Thread.currentThread().sleep(1000);} catch (Exception I){}

        }
        if ("kraj".equals(evname)){
            String opis  = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.green.darker());
            poruka.setText(opis);
            working=false;
        }
        if ("list".equals(evname)){
            String line  = ((String)evt.getNewValue()).toString();
            // Each "list" event adds one line to the read-only description area.
            w_opis.append(line+"\n");

        }
}
	
/**
 * Builds a count sentence whose wording depends on the last digit of sta and on whether sta lies
 * between 12 and 14.
 */
public String Padez(int sta){
 String res="";
 int mod=0;
 mod = sta % 10;
 // For example, 22 has last digit 2 and lies outside 12 to 14, so it takes the first form; 12
 // falls in that range and takes the third; 21 takes the second; 11 takes the third.
 if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14))
 {res= "Obra|ene "+sta+" slogova.";}
 else 
 {if ((mod == 1) && (sta != 11)){ res = "Obra|ena "+sta+" slogova.";}
  else {res = "Obra|eno "+sta+" slogova.";}
 }
 return res;
}


    public static void main(String[] args){

    // Makes listener callbacks from Spin-wrapped beans arrive on the event thread, which is what
    // propertyChange asserts.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver()); 
	
    Mp27p08_100 ppf=null;
    try {
    // Fewer than seven arguments throw ArrayIndexOutOfBoundsException here, which the catch below
    // shows in a dialog.
    p_poduzece =args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    ProgressBean progressBean = new Mp27p08_100_1(args);
    // Spin.off returns a proxy, so the bean's methods run off the event thread while the window
    // stays responsive.
    ppf = new Mp27p08_100((ProgressBean) Spin.off(progressBean),args);
    ppf.setVisible(true);
    } catch (Exception ex) {
    logger.throwing("Mp27p08_100", "main", ex);
    // When construction fails, ppf is still null, so the dialog has no owner window.
    Fun.ErrDialog(ppf,ex.getMessage());
    }
    }


}
