/*
 * A Swing window for taking in payments from the payment records of a chosen company, year and
 * organisational unit within a date range, with the work itself done by a ProgressBean. Pressing
 * the accept button packs the form values into a five-string array and passes it to
 * progressBean.start. The bean reports back through property-change events named "records",
 * "value", "inserted", "list" and "greska". These events drive the progress bar, the log text area
 * and the coloured message label. They also toggle the working flag, which decides whether the
 * Exit button cancels the running job or closes the window.
 */
package hr.obradex.sd.sd10p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sd10p02 extends MyJFrame implements PropertyChangeListener{

	 // parametri --------------------------------------------------------------------
	 String w_prghelp = "Sd10p02";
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
	 /**
	  * The p_ fields are overwritten in the constructor from args[0] to args[6] in this order, so
	  * args must hold at least seven entries or construction fails with an index exception.
	  */
	 String p_poduzece = "0";
	 String p_nivo = "0";
	 String p_skladiste = "0";
	 String p_trgovina = "0";
	 String p_godina = "0";
	 String p_status = "0";
	 String p_operater = "";
	 public JLabel poruka;
	 String w_nazpart = "";
	 
	 /**
	  * A reference to the frame itself, used as the dialog parent inside the anonymous listeners,
	  * where "this" means the listener.
	  */
	 Sd10p02 tf;

	 static final Logger logger = Logger.getLogger("hr.obradex.sk.sd10p02"); 
	 
	 // komponente --------------------------------------------------------------------
	 JFormattedTextField w_poduzece,w_godina;
	 public Torgjed_Search w_orgjed;
	 JFormattedTextField w_nazorgj;
	 Tpoduzece_Combo Cpoduzece;
	 public final JButton wobrada; 
	 JFormattedTextField w_datumod,w_datumdo;
	 JTextArea w_opis;
	 private JProgressBar progressBar;
	 public ProgressBean progressBean;
	 /**
	  * True from the "records" event until an "inserted" or "greska" event arrives. While it is
	  * true, Exit cancels the bean instead of closing the window.
	  */
	 boolean working = false;
	 
	 
	 public Sd10p02(ProgressBean progress ,final String[] args) {
		 
		 super.setTitle("Fleksibilan prihvat uplata iz likvidature");
		 tf = this;
		
		 this.progressBean = progress;
		 this.p_poduzece = args[0];
		 this.p_nivo = args[1];
		 this.p_skladiste = args[2];
		 this.p_trgovina = args[3];
		 this.p_godina = args[4];
		 this.p_status = args[5];
		 this.p_operater = args[6];
		 
		 // The frame registers as a listener before any button exists, so no event from the job
		 // can be missed.
		 progressBean.addPropertyChangeListener(this);
		
		//inicijalizacija parametara iz xml
		try
		{
			// A failure here is only logged and printed; construction goes on and the two option
			// lookups below still run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Sd10p02","IniXml()", ep);
			ep.printStackTrace();
		};
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// Closing the window by its frame control always cancels the bean, whether or not a job is
		// running.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				progressBean.cancel();
			}
		});
		
		 
		// The pattern has no grouping separator, so codes and years show as plain digits, for
		// example 2024 rather than 2,024.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		
		MaskFormatter f_naziv = null;
		try {
			// Forty '*' positions, each of which accepts any character, giving a fixed
			// 40-character name field.
			f_naziv = new MaskFormatter("****************************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// formatiranje i povezivanje komponenti
		
		w_poduzece = new JFormattedTextField(f_sifra4);
		w_godina = new JFormattedTextField(f_sifra4);
		w_nazorgj = new JFormattedTextField(f_naziv);
		
		w_poduzece.setValue(new Integer(Fun.Str2Int(this.p_poduzece)));
		w_godina.setValue(new Integer(Fun.Str2Int(this.p_godina)));
		
		Cpoduzece = new Tpoduzece_Combo(w_poduzece,15,this.p_godina);
		
		// The org-unit search is tied to the name field it fills and to the company field, so the
		// lookup depends on the company entered.
		w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece,"10");
		w_orgjed.setValue(new Integer(Fun.Str2Int(this.p_trgovina)));
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo.setValue(new java.util.Date());
		
		// The start date defaults to the first day of the current year. The end date (today) is
		// copied, and its day is set to 1 and its month to 0 (January), while the time of day is
		// kept.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
		JLabel l_godina = new JLabel("Iz godine");
		JLabel l_orgjed = new JLabel("Iz OJ");
		JLabel l_datumod = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_opis = new JLabel("Pro\u010ditani podaci:");
		
		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_orgjed.setLabelFor(w_orgjed);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_opis.setLabelFor(w_opis);
		
		w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
		w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
		w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
		w_datumod.setToolTipText("Od datuma uplate");
		w_datumdo.setToolTipText("Do datuma uplate");
		
		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_orgjed.setColumns(8);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_nazorgj.setColumns(20);
		// The unit name is display-only; it is filled through the w_orgjed search, not by typing.
		w_nazorgj.setEditable(false);
		w_nazorgj.setEnabled(false);
		
	
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		
		// Receives every "list" event's text through append, so it holds the cumulative log of the
		// run.
		w_opis  = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		
		JScrollPane opis_pane = new JScrollPane(w_opis);
		
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		wobrada = new JButton(Fun.Convert("Prihvati"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		// Clears the message, disables the button and resets the bar before starting, so a new run
		// begins from zero.
		wobrada.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			// The parameter order the bean receives is: from date, to date, company text, year
			// text, org-unit text. The dates are re-formatted with the same dateFormat the fields
			// use.
			String par[] = {"","","","",""};
			try{	
				poruka.setText("");
				wobrada.setEnabled(false);	
				progressBar.setValue(0);
				
				par[0] = Fun.FormatDate((java.util.Date)w_datumod.getValue(),dateFormat); //od datuma
		        par[1] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(),dateFormat); // do datuma
		        par[2] = w_poduzece.getText();
		        par[3] = w_godina.getText();
		        par[4] = w_orgjed.getText(); 
			     // Any exception thrown while building the parameters or starting the job is
			     // printed and shown to the user in an error dialog.
			     progressBean.start(par);
			} catch (Exception ex) {
				   ex.printStackTrace();
		     	   Fun.ErrDialog(tf,ex.getMessage());
			}	
			
			}
		});
		
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// One button serves both purposes: during a job it only requests cancellation, and
				// otherwise it hides and disposes the frame.
				if (working)
					progressBean.cancel();
				else {
				setVisible(false);
				dispose();
				}
			}
		});
		
		whelp.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory plus "/" plus the program name plus ".pdf";
				// a failure to open it is only printed.
				String ppp[] = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Each constraint names a component by the string key it is added under below, so a
		// renamed key must change in both places. opis_pane is stretched between l_opis and the
		// progress bar. The three buttons sit at the bottom, with wcancel centred and the other
		// two beside it.
		String constraints[] = {
		 	      "l_poduzece.top=form.top+20",
		 	      "l_poduzece.left=form.left+20",
		 	      "w_poduzece.vcenter=l_poduzece.vcenter",
		 	      "w_poduzece.left=l_poduzece.right+8",
		 	     "Cpoduzece.vcenter=l_poduzece.vcenter",
		 	      "Cpoduzece.left=w_poduzece.right+12",
		 	      "Cpoduzece.right=form.right-20",
		 	     "l_godina.top=l_poduzece.bottom+12",
		 	     "l_godina.left=l_poduzece.left",
		 	      "w_godina.vcenter=l_godina.vcenter",
		 	     "w_godina.left=w_poduzece.left",
		 	     "l_orgjed.vcenter=l_godina.vcenter",
		 	    "l_orgjed.left=l_datumdo.left",
		 	   "w_orgjed.vcenter=l_orgjed.vcenter",
		 	   "w_orgjed.left=w_datumdo.left",
		 	     "w_nazorgj.vcenter=l_orgjed.vcenter",
		 	     "w_nazorgj.left=w_orgjed.right+8",
		 	     "w_nazorgj.right=form.right-20",
		 	     "l_datumod.top=l_godina.bottom+12",
		 	     "l_datumod.left=l_poduzece.left",
		 	     "w_datumod.vcenter=l_datumod.vcenter",
		 	     "w_datumod.left=w_poduzece.left",
		 	     "l_datumdo.vcenter=l_datumod.vcenter",
		 	     "l_datumdo.left=w_datumod.right+20",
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
		 	 textControlsPane.setPreferredSize(new Dimension(590,300));
		     textControlsPane.add("l_poduzece",l_poduzece);
		     textControlsPane.add("l_godina",l_godina);
		     textControlsPane.add("l_orgjed",l_orgjed);
		     textControlsPane.add("w_poduzece",w_poduzece);
		     textControlsPane.add("w_godina",w_godina);
		     textControlsPane.add("w_orgjed",w_orgjed);
		     textControlsPane.add("Cpoduzece",Cpoduzece);
		     textControlsPane.add("w_nazorgj",w_nazorgj);
		     textControlsPane.add("l_datumod",l_datumod);
		     textControlsPane.add("w_datumod",w_datumod);
		     textControlsPane.add("l_datumdo",l_datumdo);
		     textControlsPane.add("w_datumdo",w_datumdo);
		     textControlsPane.add("l_opis",l_opis);
		     textControlsPane.add("opis_pane",opis_pane);
		     textControlsPane.add("progressBar",progressBar);
		     textControlsPane.add("por",por);
		     textControlsPane.add("wcancel",wcancel);
		     textControlsPane.add("wobrada",wobrada);
		     textControlsPane.add("whelp",whelp);
		     
		     // The 590x300 preferred size of the panel is overridden in effect by the explicit
		     // 640x450 frame size set next.
		     this.setContentPane(textControlsPane);
		     this.setSize(640,450);
		     Fun.center(this);
		
		
	 }
    

	 
	

	/**
	 * Dispatches on the event name. Numeric events must carry a Long and text events a String, or
	 * the cast throws. Long values are narrowed to int for the bar, so values beyond the int range
	 * would wrap.
	 */
	public void propertyChange(PropertyChangeEvent evt)   {
		   Assert.isEDT();
		   String evname = evt.getPropertyName();
		   
		   // Sets the bar's maximum to the total record count and marks a job as running.
		   if ("records".equals(evname))  {
			   long rec = ((Long)evt.getNewValue()).longValue();
			   progressBar.setMaximum(((int)rec));
			   working = true;
		   }
		   
		   if ("value".equals(evname))  {
			   long status = ((Long)evt.getNewValue()).longValue();
			   progressBar.setValue(((int)status));
		   }
		   
		   // Treats the inserted count as the final progress value, shows a green summary built by
		   // Padez, and ends the working state.
		   if ("inserted".equals(evname)) {
			  long ins = ((Long)evt.getNewValue()).longValue();
			  progressBar.setValue(((int)ins));
			  poruka.setForeground(Color.green.darker());
			  poruka.setText(Fun.Convert(Padez (((int)ins))));
			  working = false;
		   }
		   
		   // The text is appended as is, with no separator added, so each line must bring its own
		   // line break.
		   if ("list".equals(evname)) {		
			   String line = ((String)evt.getNewValue()).toString();
			   w_opis.append(line);
		   }
		   
		   // Shows the error text in red and ends the working state, which lets Exit close the
		   // window again.
		   if ("greska".equals(evname)) {	
			   String opis = ((String)evt.getNewValue()).toString();
			   poruka.setForeground(Color.red);
				poruka.setText(opis);
				working = false;
		   }
	   }
	

	
	/**
	 * Builds the summary message, choosing among three word forms by the count's last digit. Last
	 * digit 2, 3 or 4 uses the "-ene ... uplate" form, except for 12 to 14. Last digit 1 uses the
	 * "-ena" form, except for 11. Everything else, 12 to 14 included, uses the "-eno ... uplata"
	 * form. For example, 3 and 22 take the first form, 13 falls to "-eno", 21 takes "-ena", and 0
	 * and 11 take "-eno".
	 */
	public String Padez (int sta){
		String res = "";
		int mod;
		
		mod = sta % 10;
		
		if (mod == 2 || mod == 3  || mod == 4) {
			if (sta < 12 || sta > 14)
			{res = "Obra|ene ";
			res += sta+" uplate.";}
			else 
			{res = "Obra|eno ";
			res += sta+" uplata."; }
		}
		
		else
		{if (mod == 1 && sta != 11)
		{res = "Obra|ena ";
		res += sta+" uplata.";}
		else
		{res = "Obra|eno ";
		res += sta+" uplata.";}
		}
		
		return res;
	}
	
		
	public static void main(String args[]) 
	{
		// Sets the Spin evaluator before the bean is wrapped, so that wrapping on the next lines
		// picks it up.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver()); 
		Sd10p02 ppf = null;
		try {
			ProgressBean progressBean = new Sd10p02_B(args);
			// The frame receives the Spin.off proxy of the bean instead of the bean itself, so
			// calls such as start and cancel go through Spin.
			ppf = new Sd10p02((ProgressBean)Spin.off((ProgressBean)progressBean),args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Sd10p02","main", ex);
			// If the constructor threw, ppf is still null and the error dialog gets no parent
			// window.
			Fun.ErrDialog(ppf,ex.getMessage());
		}
		
	}
	
}
