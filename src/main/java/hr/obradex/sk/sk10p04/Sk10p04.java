/*
 * Runs a window that gathers a date range and starts a ProgressBean run with it, then shows that
 * run's progress, listed lines, result or error. main wraps a Sk10p04_1 bean in Spin.off and
 * passes the wrapped bean to the constructor, which registers the window as its listener. The bean
 * reports back through named property events handled by propertyChange. The working flag, set by
 * "records" and cleared by "inserted" or "greska", decides whether Izlaz cancels the run or closes
 * the window; wobrada stays disabled from the click until one of those two events arrives.
 */
package hr.obradex.sk.sk10p04;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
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

public class Sk10p04 extends MyJFrame implements
		PropertyChangeListener
{
  String w_prghelp = "Sk10p04";
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";

  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";

  /**
   * con and dbfcon are declared but never assigned or read by the code in this class.
   */
  Connection con;
  Connection dbfcon;

  String p_poduzece="0";
  String p_nivo="0";
  String p_skladiste="0";
  String p_trgovina="0";
  String p_godina="0";
  String p_status="0";
  String p_operater="";
  String infilename=null;
  JLabel poruka;
  String w_nazpart="";
  /**
   * tf holds this frame so the anonymous listeners can pass it as the parent of error dialogs.
   */
  Sk10p04 tf;
  static final Logger logger = Logger
    .getLogger("hr.obradex.sk.sk10p04");

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JTextArea w_opis;
  private JProgressBar progressBar;
  private ProgressBean progressBean;
  /**
   * Only propertyChange changes working, so it stays false until the bean sends "records", even
   * after a start has been requested.
   */
  boolean working=false;
  final JButton wobrada=new JButton(Fun.Convert("Prihvati"));
			  
  /**
   * args must hold at least seven entries, read by position 0 to 6. A shorter array throws
   * ArrayIndexOutOfBoundsException here, which main catches and shows in an error dialog with a
   * null parent.
   */
  public Sk10p04(ProgressBean progress,String [] args)
  {
    /* INICIJALIZACIJA PROZORA - DIO 1 */

    super.setTitle("Prihvat uplata iz knjige IR-a");
    tf=this;
    progressBean=progress;
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    progressBean.addPropertyChangeListener(this);
    try 
    {
      // A failure to load the settings is only logged and printed, and construction carries on to
      // read the options below.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      logger.throwing("Sk10p04","IniXml()",ep);
      ep.printStackTrace();
    }

    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    this.addWindowListener(
    	new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
  		  // Closing the window always sends cancel to the bean, whether or not a run is active.
  		  progressBean.cancel();
		}
	});

    w_datumod=new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    w_datumdo=new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    // The default range runs from 1 January of the current year to now; for example, on 15 March
    // it is 1 January to 15 March. The time of day is kept in both values.
    w_datumdo.setValue(new Date());
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date) w_datumdo.getValue());
    dod.set(Calendar.DATE,1);	// dan u mjesecu
    dod.set(Calendar.MONTH,0);	// mjesec
    Date odset=new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel l_datumod=new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo=new JLabel(Fun.Convert("Do datuma"));
    JLabel l_opis=new JLabel(Fun.Convert("Pro~itani podaci:"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("Od datuma uplatnice"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma uplatnice"));


    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());


    /* INICIJALIZACIJA PROZORA - DIO 2 */
    
    JPanel textControlsPane = new JPanel();
    w_opis=new JTextArea (6,50);
    l_opis.setLabelFor(w_opis);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
    w_opis.setText("");

    JScrollPane opis_pane=new JScrollPane(w_opis);

    // Create components for the panel

    //Create the progress bar.
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    JButton wcancel=new JButton(Fun.Convert("Izlaz"));
    JButton whelp=new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);
    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	String [] par={"",""};
	try {
	  // Both dates go to the bean as strings in the configured dateFormat, so the bean receives
	  // them in that same pattern.
	  par[0]=Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
	  par[1]=Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
    	  progressBar.setValue(0);
    	  // The button is disabled for the whole run. It is enabled again by the "inserted" and
    	  // "greska" events, or here if starting throws.
    	  wobrada.setEnabled(false);
    	  progressBean.start(par);
	} catch (Exception ex) {
	  ex.printStackTrace();
    	  Fun.ErrDialog(tf,ex.getMessage());
    	  wobrada.setEnabled(true);
    } }});

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  // During a run this button only requests cancellation; the window stays open until a
    	  // later click after working has been cleared.
    	  if (working)
    	  {
    	    progressBean.cancel();
    	  }
    	  else
    	  {
    	    setVisible(false);
    	    dispose();
	  }
    }});
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        // The help path is helpDirectory plus "/Sk10p04.pdf"; with no configured directory it
        // becomes "N/A/Sk10p04.pdf". Any exception from Fun.run is only printed.
        String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
        try
        {
          Fun.run(ppp);
        }catch(Exception e){  e.printStackTrace();
        }        
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    // Each name in these constraints must match a name passed to textControlsPane.add below, or
    // that component's rule has nothing to attach to. The vertical chain is anchored from the
    // bottom: wcancel sits at the form bottom, then por, progressBar and opis_pane stack above it,
    // and opis_pane stretches to fill the space left below l_opis.
    String constraints[]={
      "l_datumod.top=form.top+20",
      "l_datumod.left=form.left+20",
      
      "w_datumod.vcenter=l_datumod.vcenter",
      "w_datumod.left=l_datumod.right+8",
      
      "l_datumdo.vcenter=l_datumod.vcenter",
      "l_datumdo.left=form.hcenter",

      "w_datumdo.vcenter=l_datumdo.vcenter",
      "w_datumdo.left=l_datumdo.right+8",
      
      "l_opis.top=l_datumod.bottom+12",
      "l_opis.left=l_datumod.left",

      "opis_pane.top=l_opis.bottom+4",
      "opis_pane.left=l_opis.left",
      "opis_pane.right=form.right-20",
      "opis_pane.bottom=progressBar.top-6",
      "progressBar.left=l_opis.left",
      "progressBar.right=opis_pane.right",
      "progressBar.bottom=por.top-10",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",
      
      "wcancel.bottom=form.bottom-8",
      "wcancel.hcenter=form.hcenter",

      "wobrada.bottom=wcancel.bottom",
      "wobrada.top=wcancel.top",
      "wobrada.right=wcancel.left-8",

      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+8"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));
    
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
						
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada",wobrada);
    textControlsPane.add("whelp",whelp);
    setContentPane(textControlsPane);
    setSize(640, 400);
    Fun.center(this);
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    // Assert.isEDT checks that each event arrives on the Swing event thread, because the handlers
    // below update Swing components directly.
    Assert.isEDT();
    String evname=evt.getPropertyName();
    if ("records".equals(evname))
    {
      Long rec=(Long) evt.getNewValue();
      // The record count from "records" becomes the progress maximum; later "value" and "inserted"
      // events are positions within it.
      progressBar.setMaximum(rec.intValue());
      working=true;
    }
    
    if ("value".equals(evname))
    {
    	Long status =(Long)evt.getNewValue();
        progressBar.setValue(status.intValue());
    }
    
    if ("inserted".equals(evname))
    {
    	// The "inserted" value is a Vector holding the processed count as a Long at index 0 and
    	// the total amount as a Double at index 1. Any other types there would throw a
    	// ClassCastException.
    	Vector dva =(Vector)evt.getNewValue();
    	Long ins=(Long)dva.get(0);
    	double iznos = (Double)dva.get(1);
    	progressBar.setValue(ins.intValue());
        poruka.setForeground(Color.green.darker());
        poruka.setText(
      	    Fun.Convert(
      	    Padez((int)ins.longValue())+" Ukupni iznos: "+RFormat.RFormat(iznos,0,18)));
      	working=false;
      	wobrada.setEnabled(true);
    }

    if ("list".equals(evname))
    {
	    String line = ((String)evt.getNewValue()).toString();
	    // Lines are appended as sent; the text area adds no separators, so each line must bring
	    // its own newline.
	    w_opis.append(line);
    }
    
    if ("greska".equals(evname))
    {
    	String opis = ((String)evt.getNewValue()).toString();
        poruka.setForeground(Color.red);
        poruka.setText(opis);
    	working=false;
        wobrada.setEnabled(true);
    }
  }
  
  /**
   * Picks one of three message forms from the count. It uses the first form when the last digit is
   * 2, 3 or 4 and the count is not 12 to 14, and the second when the last digit is 1 and the count
   * is not 11. Every other count, including 0, gets the third. Traces: 23 gives the first form, 13
   * the third, 21 the second, and 11 the third.
   */
  public String Padez(int sta)
  {
	  String res="";
	  int mod=sta%10;
	  if ((mod==2 || mod==3 || mod==4) && (sta<12 || sta>14))
		  res="Obra|ene "+sta+" uplate.";
	  else
		  if (mod==1 && sta!=11)
			  res="Obra|ena "+sta+" uplata.";
		  else
			  res="Obra|eno "+sta+" uplata.";
	
	return res;
  }
  
public static void main(String[] args)
  {
    // The Spin evaluator must be set before Spin.off wraps the bean, so that listener callbacks
    // from the bean reach propertyChange on the event thread.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Sk10p04 ppf=null;
    try {
    	
      ProgressBean progressBean = null;
      progressBean = (ProgressBean) new Sk10p04_1(args);
      ppf=new Sk10p04((ProgressBean) Spin.off(progressBean),args);
      ppf.setVisible(true);
    } catch (Exception ex) {
      logger.throwing("Sk10p04","main",ex);
      ex.printStackTrace();
      Fun.ErrDialog(ppf,ex.getMessage());
    }
  }
}
