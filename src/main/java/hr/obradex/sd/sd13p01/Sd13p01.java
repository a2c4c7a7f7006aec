/*
 * Builds a Swing window where the user picks a source number, a date range and an RJ value, then
 * passes them as a string array to a ProgressBean that does the work while the window shows its
 * progress. The Prihvati handler checks that the source number is between 1 and 11, fills par,
 * disables the inputs and calls progressBean.start. The bean reports back through property-change
 * events, which propertyChange turns into progress-bar values, coloured messages and lines in the
 * text area, and which also set or clear the working flag. That flag decides whether Izlaz cancels
 * the running bean or closes the window; closing the window always cancels. main must set the
 * static p_poduzece before building the frame, because the constructor passes it to Torgjed_Combo.
 */
package hr.obradex.sd.sd13p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The frame also listens to its own ProgressBean; the constructor registers it, so bean events
 * come back to propertyChange.
 */
public class Sd13p01 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Sd13p01";
	String helpDirectory="";
	String databaseDirectory="";
	String  sNameOfPdf = "", acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="",dateFormat="",tprepPath="";
	Connection con,dbfcon;
	/**
	 * Static so main can assign it from args[0] before the constructor runs and reads it for
	 * Torgjed_Combo.
	 */
	static String p_poduzece = "0";
	String 	  p_nivo = "0";
	String 	  p_skladiste = "0";
	String 	  p_trgovina = "0";
	String 	  p_godina = "0";
	String    p_status = "0";
	String    p_operater= "";
	String    infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	/**
	 * Keeps a reference to the frame so the anonymous listeners can pass it to Fun.ErrDialog,
	 * since inside them this is the listener.
	 */
	Sd13p01 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.sd.Sd13p01");
	/**
	 * w_sizvor holds the source number that Prihvati parses; the combo listener fills it from the
	 * first characters of the selected item.
	 */
	JFormattedTextField w_sizvor,w_datumod,w_datumdo,w_prijenos_za_oj;
	JComboBox w_izvor;
	Torgjed_Combo Corgjed;
	JTextArea  w_opis;
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * Set true by the "records" event and false by "inserted", "greska" or "kraj"; wcancel reads
     * it to choose between cancelling and closing.
     */
    boolean working = false;
	
	public Sd13p01(ProgressBean progress ) {
		super.setTitle(Fun.Convert("Dnevna automatika"));
		tf = this;
		this.progressBean = progress;
		// Without this registration, no progress, message or list event would reach the window.
		progressBean.addPropertyChangeListener(this);
		try {
			// A failure here is only logged and printed, and construction continues with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Sd13p01","IniXml()", ep);
			ep.printStackTrace();
		}
		this.helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		// Defaults to null when the option is absent; Prihvati refuses to start in that case.
		this.tprepPath          = IniXml.opcije.get("tprepPath", null);
		// The same pattern parses the two date fields and formats the dates put into par, so both
		// always agree.
		this.dateFormat          = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	// Closing the window cancels the bean whether or not work is running.
	        	progressBean.cancel();
	        }
		});
		
		
		// A pattern of "0" formats integers only, so the source field shows whole numbers without
		// grouping.
		DecimalFormat fizvor = new DecimalFormat("0");
		DecimalFormat fobrada = new DecimalFormat("#####0");

        w_sizvor  = new JFormattedTextField(fizvor);
    	w_izvor = new JComboBox();
        w_izvor.setMaximumRowCount(11);
		// The item text must start with the source number followed by " - ", because the combo
		// listener copies its first two characters into w_sizvor.
		w_izvor.addItem(1 + " - "+"Prihvat saldakonti dobavlja\u010da");
	
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_prijenos_za_oj = new JFormattedTextField (fobrada);
        // The default range runs from 1 January of the current year to today: the end is today,
        // and the start copies it and sets the day and month to the first.
        w_datumdo.setValue(new Date());
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH,1);
        dod.set(Calendar.MONTH,0);
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        // Zero is the "not chosen" value; Prihvati rejects it with the BMException for every
        // source except 3.
        w_prijenos_za_oj.setValue(new Integer(0));
       
		
        JLabel  l_sizvor = new JLabel (Fun.Convert("Izvor"));
        JLabel  l_datumod = new JLabel (Fun.Convert("Od datuma"));
        JLabel  l_datumdo = new JLabel (Fun.Convert("Do datuma"));
        JLabel  l_prijenos_za_oj = new JLabel (Fun.Convert("Prijenos za RJ"));
       
        JLabel  l_opis = new JLabel (Fun.Convert("Pro~itani podaci:"));
        
        l_sizvor.setLabelFor(w_izvor);
        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_prijenos_za_oj.setLabelFor(w_prijenos_za_oj);
        
        l_opis.setLabelFor(w_opis);
        
        w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
        w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));
        w_prijenos_za_oj.setToolTipText(Fun.Convert("Prijenos za RJ"));

        w_sizvor.setColumns(2);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6); 
        w_prijenos_za_oj.setColumns(4); 
 
        // Built with the RJ field and p_poduzece, so p_poduzece must already be set by main.
        Corgjed = new Torgjed_Combo(w_prijenos_za_oj,15,p_poduzece,20);
        //// Disenejblovanje 
        
  
        w_datumod.setEnabled(false);
        w_datumdo.setEnabled(false);
        w_prijenos_za_oj.setEnabled(false);
        
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Green marks progress and info messages, red marks errors; propertyChange and the
		// Prihvati handler switch between them.
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		// Shows the lines delivered by "list" events; it is read-only and each line is appended.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced",  Font.PLAIN,  12));
		w_opis.setText("");
		
		JScrollPane opis_pane = new JScrollPane(w_opis);
        
        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
        final JButton wobrada = new JButton (Fun.Convert("Prihvati"));
        final JButton wcancel = new JButton (Fun.Convert("Izlaz"));
		final JButton whelp = new JButton (Fun.Convert("Pomo\u0107"));
		
		whelp.setMnemonic(KeyEvent.VK_P);
		
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		
		w_izvor.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)  {
				String sel=((JComboBox)e.getSource()).getSelectedItem().toString();
				// For "1 - ..." this stores "1 "; the trailing space is harmless because Prihvati
				// trims before parsing.
				w_sizvor.setText(sel.trim().substring(0,2));
				wobrada.setEnabled(true);
				// The combo's first child component is enabled here and disabled again only in the
				// last branch below.
				Corgjed.getComponent(0).setEnabled(true);
				// Only the first character is compared, so items beginning "10" or "11" fall into
				// the first group because they start with "1"; that group enables the dates and
				// RJ, the 4/5/6 group enables only RJ, and any other source disables them all.
				if (sel.trim().substring(0,1).compareTo("1")==0 ||
					sel.trim().substring(0,1).compareTo("2")==0 ||
					sel.trim().substring(0,1).compareTo("7")==0 ||
					sel.trim().substring(0,1).compareTo("8")==0 ||
					sel.trim().substring(0,1).compareTo("9")==0 ||
					sel.trim().substring(0,1).compareTo("10")==0)
					{
					w_datumod.setEnabled(true);
			        w_datumdo.setEnabled(true);
			        w_prijenos_za_oj.setEnabled(true);
				} else {					
					if (sel.trim().substring(0,1).compareTo("4") == 0 ||
						sel.trim().substring(0,1).compareTo("5") == 0 ||
						sel.trim().substring(0,1).compareTo("6") == 0
						) {
						w_datumod.setEnabled(false);
				        w_datumdo.setEnabled(false);
				        w_prijenos_za_oj.setEnabled(true);
					} else {
						w_datumod.setEnabled(false);
				        w_datumdo.setEnabled(false);
				        w_prijenos_za_oj.setEnabled(false);
				        Corgjed.getComponent(0).setEnabled(false);
					}	
				}	
			}
		}
		);

		// Prihvati stays disabled until a combo item is selected.
		wobrada.setEnabled(false);
		wobrada.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// par[0] receives the source number, par[1] and par[2] the formatted dates, par[3]
				// the RJ text; par[4] stays empty in every case here.
				String[] par = { "0", "", "", "","" };
				try {
					int iz=0;
					// Clearing the message first lets its emptiness below signal that validation
					// passed.
					poruka.setText("");
                    try {
                       // " 7" trims to 7 and passes; "12" gives the range message; empty or
                       // non-numeric text throws and gives the "Unesi" message.
                       iz=Integer.parseInt(w_sizvor.getText().trim());
                       if (iz <  1 || iz > 11) {
		                   poruka.setText(Fun.Convert("[ifra izvora mo`e biti u intervalu od 1 do 11"));
                           w_izvor.requestFocus();
                          
		               }
                      } 
                    catch (Exception e1) {
                          if (poruka.getText().length() == 0) {
		                     poruka.setText(Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
                             w_izvor.requestFocus();
                             
		                  }
                     }
                    
                    // Work starts only if no validation message was set; otherwise the message
                    // turns red.
                    if (poruka.getText().length() == 0){
                    	par[0]=w_sizvor.getText().trim(); 
                    	// Checked before the switch, so a missing tprepPath stops every source
                    	// before anything is disabled.
                    	if (tprepPath == null) throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!"));
                    	switch(iz) {
                    	// Each case runs the same steps: build par, require a non-zero RJ, disable
                    	// inputs, then start; only cases 1, 2, 7, 8, 10 and 11 reset the progress
                    	// bar first.
                    	case 1: case 7: case 11: 
                    		progressBar.setValue(0);
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    // RJ "0" means none chosen; the exception jumps to the BMException
		                    // handler before any control is disabled or the bean starts.
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		// Inputs are disabled before start so the user cannot change the
                    		// parameters or start a second run while the bean works.
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;		
                    	case 2: case 8: 		
                    		progressBar.setValue(0);
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;	
                    	// Source 3 needs no RJ: par[3] stays empty and there is no zero check.
                    	case 3: 		
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;
                    	case 4: 		
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;
                    	case 5: 		
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;
                    	case 6: 		
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;	
                    	case 9: 		
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;
                    	case 10: 		
                    		progressBar.setValue(0);
							par[1]=Fun.FormatDate((Date) w_datumod.getValue(),dateFormat);
							par[2]=Fun.FormatDate((Date) w_datumdo.getValue(),dateFormat);
							par[3]=w_prijenos_za_oj.getText().trim();
		                    if (par[3].compareTo("0")==0) 
		                    	throw new BMException(Fun.Convert("Unos RJ obavezan"));
                    		wobrada.setEnabled(false);
                    		w_datumod.setEnabled(false);
                    		w_datumdo.setEnabled(false);
                    		w_izvor.setEnabled(false);
                    		w_sizvor.setEnabled(false);
                    		w_prijenos_za_oj.setEnabled(false);
                    		progressBean.start(par);	
                    		break;						
                    	}	
                    	// Runs after every case, so Prihvati stays disabled after any start.
                    	wobrada.setEnabled(false);
                    }	
                    else poruka.setForeground(Color.red);	
				}
				catch (BMException ep) {
					Fun.ErrDialog(tf,ep.getMessage());
				}
				catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf,ex.getMessage() );
				}
			}			
        	
		});
	
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Before the bean sends "records", and after a run ends, working is false, so
				// Izlaz closes the window instead of cancelling.
				if (working) progressBean.cancel();
				else {
				 setVisible(false); dispose();
				}    
			}
		});
		
		whelp.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent evt) {
	          	 // The help path is helpDirectory plus "/Sd13p01.pdf"; with no helpDirectory
	          	 // option this becomes "N/A/Sd13p01.pdf". Failures are only printed.
	          	 String[] ppp= {helpDirectory +"/"+w_prghelp +".pdf"};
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
		por.setPreferredSize(new Dimension(590, 20));
		// The constraint strings name components by the same names used in the add calls below, so
		// renaming one side means renaming the other.
		String constraints[] = new String[] {
				"l_sizvor.top=form.top+20",
				"l_sizvor.left=form.left+20",
				"w_sizvor.vcenter=l_sizvor.vcenter",
				"w_sizvor.left=l_sizvor.right+8",
				"w_izvor.vcenter=l_sizvor.vcenter",
				"w_izvor.left=w_sizvor.right+8",
				"w_izvor.right=form.right-20",
				"l_datumod.top=l_sizvor.bottom+12",
				"l_datumod.left=l_sizvor.left",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+25",
     			"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_prijenos_za_oj.vcenter=l_datumod.vcenter",
				"l_prijenos_za_oj.left=w_datumdo.right+25",
				"w_prijenos_za_oj.vcenter=l_datumdo.vcenter",
				"w_prijenos_za_oj.left=l_prijenos_za_oj.right+8",
				"Corgjed.vcenter=l_datumod.vcenter",
				"Corgjed.left=w_prijenos_za_oj.right+8",
				"l_opis.top=l_datumdo.bottom+12",
				"l_opis.left=l_sizvor.left",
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

		// The layout is built from the constraint strings and then applied to the panel holding
		// every control.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_sizvor",l_sizvor);
		textControlsPane.add("w_sizvor",w_sizvor);
		textControlsPane.add("w_izvor",w_izvor);
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("l_prijenos_za_oj",l_prijenos_za_oj);
		textControlsPane.add("w_prijenos_za_oj",w_prijenos_za_oj);
		textControlsPane.add("Corgjed",Corgjed);
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("opis_pane",opis_pane);
		textControlsPane.add("progressBar",progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp",whelp);
		setContentPane(textControlsPane);
		// The fixed size is set before Fun.center so centring uses the final window size.
		setSize(640, 450);
		Fun.center(this);

	}
	
	
	@Override
	 public void propertyChange(final PropertyChangeEvent evt) {
		// propertyChange touches Swing components directly, so the assertion enforces that events
		// arrive on the event thread.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		
		// "records" gives the total count, which becomes the bar maximum; it also marks the run as
		// working. The (int) cast keeps only the low 32 bits of the Long.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum( (int) rec);
			working = true;
		}
		// "value" moves the bar to the bean's current count.
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		// "inserted" sets the bar to the final count and ends the working state.
		if ("inserted".equals(evname)) {
			long ins=(Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			working = false;
		}		
		// "greska" shows its text in red and ends the working state.
		if ("greska".equals(evname)) {
    	    String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		}
	
		// "poruka" shows an informational message in green without changing working.
		if ("poruka".equals(evname)) {
		    String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.green.darker());
			poruka.setText(opis);
		}		
		// "kraj" shows the closing message in green and ends the working state.
		if ("kraj".equals(evname)) {
		   String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.green.darker());
			poruka.setText(opis);	
			working = false;
		}
		// "list" appends one line, plus a newline, to the text area.
		if ("list".equals(evname)) {
			 String line = ((String) evt.getNewValue()).toString();
			 w_opis.append(line + "\n");
		}
	}
	
	/**
	 * Chooses one of three message forms from the count's last digit: endings 2–4 take the first
	 * form unless the count is 12–14, ending 1 takes the second unless the count is 11, and all
	 * others take the third. For example, 22 gives the first form, 21 the second, and 12, 11 and
	 * 25 the third.
	 */
	public String Padez (int sta) {
		String res = "";
		int mod = sta % 10;
		if ((mod == 2 || mod == 3 || mod == 4) && !( sta >= 12 && sta <= 14 ) ) res ="Obra|ene "+sta+" slogova.";
		else if (mod == 1 && !(sta == 11)) res ="Obra|ena "+sta+" slogova.";
		else res ="Obra|eno "+sta+" slogova.";
		return res;
	}


	/**
	 * Reads the column as a double and divides by 7.5345 for any year up to 2022. For example,
	 * 75.345 in 2022 gives 10.0, while the same amount in 2023 stays 75.345.
	 */
	public static double Kn_to_Eur(ResultSet rs, java.lang.String ime_polja,int godina) {
		double result = Fun.myGetDouble(rs, ime_polja);
		// amounts up to 2022 are in kuna, fixed conversion rate to euro
		if ( godina <= 2022) result = result / 7.5345;
		return result;
	}

	public static void main(String[] args) {

		// The frame receives a Spin proxy of the bean, so its calls run off the event thread,
		// while ListenerSpinOver delivers listener callbacks on the event thread, as
		// propertyChange asserts.
		spin.Spin.setDefaultOffEvaluator( new spin.off.ListenerSpinOver());	
		Sd13p01 ppf = null;
		try {
			
			// args[0] is required; with no arguments the index error is caught below and shown in
			// a dialog whose parent is still null.
			p_poduzece = args[0];
            // The bean receives the full argument array; only the first element is read here.
            ProgressBean progressBean = new Sd13p01_1(args);
			ppf = new Sd13p01( (ProgressBean) spin.Spin.off(progressBean));
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Sd13p01","main", ex);
    		Fun.ErrDialog(ppf,ex.getMessage());
		}
	}
}
