/*
 * Shows a Swing window that collects a date range, an invoice-number range and two checkbox
 * options, then passes them along with the caller's context strings to Vp07p03_7p.main as a string
 * array. The constructor copies seven context arguments, loads options through IniXml, builds the
 * grid of fields and wires three buttons through anonymous listeners. Fields start from the
 * current year's first day to today and from 1 to 999999. main must store windowClosingEvent
 * before the exit button can work, because that button re-dispatches the stored event to the
 * closing listener, which disposes the frame.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p03_7 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Vp07p03_7.pdf.
	 */
	public String  w_prghelp="Vp07p03_7";
	public String  helpDirectory="" ;
    public String  databaseDirectory="" ;
    public String  sNameOfPdf=""        ;
    public String  acrobatpath=""       ;
    public String  pdfDirectory=""      ;
    public String  dbDriver=""          ;
    public String  dbUrl=""             ;
    public String  dbUser=""            ;
    public String  dbPassword=""        ;
    public String  dateFormat=""        ;
    public Connection  con    ;
	
	
	public JFrame frame;
	/**
	 * Context values start as "0" but are always overwritten by the constructor from args[0] to
	 * args[5], with the operator from args[6].
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String w_filter="";
	/**
	 * Assigned in main after construction; the exit button dispatches it so closing goes through
	 * the same WindowAdapter as the title-bar close.
	 */
	WindowEvent windowClosingEvent;
	
	protected JLabel poruka;
	
    public String werrmsg=" ";
    
    
    public JFormattedTextField  w_datumod ;
    public JFormattedTextField  w_datumdo ;
    
    public JFormattedTextField  w_odfakt ;
    public JFormattedTextField  w_dofakt ;

    public JCheckBox b_godina;
    public JCheckBox b_viseoj;

    
    /**
     * Value read from configuration by Fun.GetCheck; it is sent as par[13] only while b_viseoj is
     * ticked.
     */
    public String w_viseoj="";
    

    
	/**
	 * args must hold at least seven entries, or indexing throws before the window exists; main
	 * catches that and only prints it.
	 */
	public Vp07p03_7(String[] args) {
   	  
		   super.setTitle("Rekapitulacija faktura po broju");
			frame = this;
			p_poduzece=args[0];               
			p_nivo=args[1];
			p_skladiste=args[2];
			p_trgovina=args[3];
			p_godina=args[4];
			p_status=args[5];
			p_operater=args[6];
		    
			try {
				// A failed load is only printed, so the option lookups below still run and fall
				// back to their defaults.
				IniXml.IniXml();
			}
			catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl","N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword","N/A");
			// Unlike the other options, which fall back to "N/A", the date pattern has a usable
			// default, because both date fields are parsed and formatted with it.
			dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			
    		addWindowListener(new WindowAdapter() {
    			public void windowClosing(WindowEvent e) {
    				frame.dispose();
    			}
    		});
 		    this.setSize(400,190);
 		   Fun.center(this);
 	       
 		    // Pattern "#####0" formats whole numbers without grouping and with at least one digit,
 		    // so 0 shows as "0" and 999999 as "999999".
 		    DecimalFormat f_sifra = new DecimalFormat("#####0");    	   
 		    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
 		    w_odfakt = new JFormattedTextField(f_sifra);
 		    w_odfakt.setValue(new Integer(1));
 		    w_dofakt = new JFormattedTextField(f_sifra);
 		    w_dofakt.setValue(new Integer(999999));
 		    b_godina  =new JCheckBox();
 		    b_viseoj  =new JCheckBox();

 		    // Must run after both date fields exist, since it writes their values directly.
 		    PostaviDatume(w_datumod,w_datumdo);
    		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
    		JLabel w_odfaktLabel  = new JLabel(Fun.Convert("Od br.fakt."));
    		JLabel w_dofaktLabel  = new JLabel(Fun.Convert("Do br.fakt."));
    		JLabel l_godina       = new JLabel("Podaci samo iz godine prijave");
    		JLabel l_viseoj       = new JLabel("Listati po više OJ");

     		w_datumodLabel.setLabelFor(w_datumod);
    		w_datumdoLabel.setLabelFor(w_datumdo);
    		w_odfaktLabel.setLabelFor(w_odfakt);
    		w_dofaktLabel.setLabelFor(w_dofakt);
    		l_godina.setLabelFor(b_godina);
    		l_viseoj.setLabelFor(b_viseoj);

    		w_datumod.setToolTipText(Fun.Convert("Datum knji`enja od kojeg se lista "));
    		w_datumdo.setToolTipText(Fun.Convert("Datum knji`enja do kojeg se lista "));
    		w_odfakt.setToolTipText(Fun.Convert("Po~etni broj fakture"));
    		w_dofakt.setToolTipText(Fun.Convert("Zavr{ni broj fakture"));
    		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
    		// The returned text decides the default state of b_viseoj below and is also shown in
    		// its tooltip.
    		w_viseoj=Fun.GetCheck(IniXml.getConnection(), p_poduzece,"Vp07p03", "NERIJESENEOJ", "");
    		b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije ("+w_viseoj+")");

    	    w_datumod.setColumns(8);
    	    w_datumdo.setColumns(8);
    	    w_odfakt.setColumns(6);
    	    w_dofakt.setColumns(6);
    	    b_godina.setSelected(true);
    	    // A non-empty configured value pre-ticks the option; an empty one leaves it unticked.
    	    if (w_viseoj.length() > 0)
        	    b_viseoj.setSelected(true);
    	    else
        	    b_viseoj.setSelected(false);


    		// Starts as a row of spaces so the message row keeps its height before any text is
    		// set.
    		poruka= new JLabel("                                       ");
    		poruka.setHorizontalAlignment(SwingConstants.CENTER);
    		poruka.setForeground(Color.red);
    		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    		      JPanel textControlsPane = new JPanel();
    		      GridBagLayout gridbag = new GridBagLayout();
    		      GridBagConstraints c = new GridBagConstraints();
    		      c.insets.left =5;
                      
    		      textControlsPane.setLayout(gridbag);
    		 
    		      c.anchor = GridBagConstraints.WEST;
    		      c.fill = GridBagConstraints.NONE;
    		      c.weightx = 0.0;
    		      c.weighty = 0.0;

    		      // Labels sit in columns 0 and 3 and fields in columns 1 and 4; column 2 is never
    		      // used.
    		      c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_datumodLabel, c);
    		      textControlsPane.add(w_datumodLabel);
    		 
    		      c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_datumod, c);
    		      textControlsPane.add(w_datumod);
    		      
    		      c.gridx = 3;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_datumdoLabel, c);
    		      textControlsPane.add(w_datumdoLabel);
    		 
    		      c.gridx = 4;c.gridy = 0;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_datumdo, c);
    		      textControlsPane.add(w_datumdo);

    		      c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_odfaktLabel, c);
    		      textControlsPane.add(w_odfaktLabel);

    		      c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_odfakt, c);
    		      textControlsPane.add(w_odfakt);
    		      
    		      c.gridx = 3;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;
    		      gridbag.setConstraints(w_dofaktLabel, c);
    		      textControlsPane.add(w_dofaktLabel);

    		      c.gridx = 4;c.gridy = 1;c.gridwidth = 1;c.gridheight=1;
     		      gridbag.setConstraints(w_dofakt, c);
     		      textControlsPane.add(w_dofakt);

     		      
    		      // The checkbox labels span three columns so their longer text does not widen
    		      // column 1.
    		      c.gridx = 0;c.gridy = 2;c.gridwidth = 3;c.gridheight=1;
     		      gridbag.setConstraints(l_godina, c);
     		      textControlsPane.add(l_godina);

     		      c.gridx = 4;c.gridy = 2;c.gridwidth = 1;c.gridheight=1;
      		      gridbag.setConstraints(b_godina, c);
      		      textControlsPane.add(b_godina);

      		      c.gridx = 0;c.gridy = 3;c.gridwidth = 3;c.gridheight=1;
      		      gridbag.setConstraints(l_viseoj, c);
      		      textControlsPane.add(l_viseoj);

      		      c.gridx = 4;c.gridy = 3;c.gridwidth = 1;c.gridheight=1;
       		      gridbag.setConstraints(b_viseoj, c);
       		      textControlsPane.add(b_viseoj);

    		      
    		      
   		          // REMAINDER with CENTER anchor makes the message label occupy the whole row
   		          // under the checkboxes.
   		          c.gridwidth = GridBagConstraints.REMAINDER; //end row
 		          c.anchor=GridBagConstraints.CENTER;
 		          c.gridx = 0;c.gridy = 4;
 		          gridbag.setConstraints(poruka, c);
 		          textControlsPane.add(poruka);
    		      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
    		                                 BorderFactory.createTitledBorder(""),
    		                                 BorderFactory.createEmptyBorder(5,5,5,5)));
    		 
    		      //this panel contains all controls
    		      JPanel leftPane = new JPanel();
    		      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
    		      leftPane.setLayout(leftBox);
    		      leftPane.add(textControlsPane);
    		 
    		      // now make pushbuttons pane
    		      JPanel p = new JPanel();
  		          JButton wstampa = new JButton(Fun.Convert("[tampa"));
  		          JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    		      JButton whelp = new JButton(Fun.Convert("Pomoć"));
    		      whelp.setMnemonic(KeyEvent.VK_P);
    		      wcancel.setMnemonic(KeyEvent.VK_I);
    		      wstampa.setMnemonic(KeyEvent.VK_T);

    		      

  		          wstampa.addActionListener(new ActionListener() {
			  				public void actionPerformed(ActionEvent e) {
			  					
			  						// Fifteen slots, all starting empty; slots 0 to 13 are filled
			  						// below and slot 14 is passed as an empty string.
			  						String [] par = {"","","","","","","","","","","","","","","" };
			  						par[0]=p_poduzece;
			  						par[1]=p_nivo;
			  						par[2]=p_skladiste;
			  						par[3]=p_trgovina;
			  						par[4]=p_godina;
			  						par[5]=p_status;
			  						// Slot 6 carries the name of the report program being called,
			  						// in place of a user value.
			  						par[6]="Vp07p03_7p";
			  						try{
				  		  				par[7]=p_operater;
				  		  				// getText returns the text currently shown, so a date
				  		  				// typed but not yet committed is sent as typed.
				  		  				par[8]=w_datumod.getText();
				  		  				par[9]=w_datumdo.getText();
				  		  				// Slot 10 is "1" when data should be limited to the login
				  		  				// year, otherwise "0".
				  		  				if (b_godina.isSelected())
				  		  					par[10]="1";
				  		  				else 
				  		  					par[10]="0";
				  		  				par[11]=w_odfakt.getText();
				  		  				par[12]=w_dofakt.getText();
				  		  				if (b_viseoj.isSelected()) 
				  		  					par[13]=w_viseoj;
					  		  			else
					  		  				par[13]="";

				  		  				Vp07p03_7p myprg = new Vp07p03_7p();
								        // The report runs synchronously on the event thread; the
								        // status line is cleared only if it returns without
								        // throwing.
								        myprg.main(par);
				  		  				poruka.setForeground(Color.red);
					  		  	  		poruka.setText(Fun.Convert("          "));
			  		  	    		}
			  		  	    		catch (BMException ep) {
			  		  	    			// A BMException is shown to the user in a dialog; any
			  		  	    			// other exception is only printed.
			  		  	    			Fun.ErrDialog(frame,ep.getMessage()); 
			  		  	    		}
			  		  	    		catch (Exception ex) {
			  		  	    			ex.printStackTrace();
			  		  	    		}
			  				}
 		  				}); //add action listener

    		      wcancel.addActionListener(new ActionListener() {
			  				public void actionPerformed(ActionEvent e) {
			  					// Goes through the window listener, which disposes the frame; it
			  					// depends on main having set windowClosingEvent.
			  					frame.dispatchEvent(windowClosingEvent);
			  				}
		  				});
	    			 
  		          whelp.addActionListener(new ActionListener() {
		         	public void actionPerformed(ActionEvent event) {
		     		  	// The path is built with a forward slash whatever value helpDirectory
		     		  	// holds.
		     		  	String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		     		  	try {
							Fun.run(ppp);
		     		  	} catch (Exception e) {
							e.printStackTrace();
						}
		               }
		              });

		    		      
    		      p.add(wstampa);
    		      p.add(wcancel);
    		      p.add(whelp);
    		      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    		      p.setLayout(leftBox1);
  		           
    		      //put everything to contentPane
    		      JPanel contentPane = new JPanel();
    		      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    		      contentPane.setLayout(box);
    		      contentPane.add(leftPane);
   		          contentPane.add(p);
    		                
    		      setContentPane(contentPane);
    		      
	}
	

	public void actionPerformed(ActionEvent e) 
	{
    }

	// sets the "from" field to January 1st of the current year and the "to" field to today
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo) {
    	// Both start as the current moment; only o_od is moved back to the year's start.
    	Date o_od= new Date();
    	Date o_do= new Date();
        GregorianCalendar gc= new GregorianCalendar();
		try {
  		      gc.setTime(o_od);
  		      // Day is set to 1 before the month is set to 0, giving the first of January of the
  		      // current year; the time of day is kept, not reset to midnight.
  		      gc.set(Calendar.DATE,1);
  		      gc.set(Calendar.MONTH,0);
  		      o_od.setTime(gc.getTimeInMillis());
  		      // Fresh Date copies are stored so the fields do not share the local Date objects.
  		      dod.setValue(new Date(o_od.getTime()));
  		      ddo.setValue(new Date(o_do.getTime()));
		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		    }
     
	}

	/**
	 * Constructs the window, stores the closing event the exit button needs, then shows it; any
	 * failure during construction is printed with a marker line.
	 */
	public static void main(String[] args) {
		try {
     	  Vp07p03_7 tf = new Vp07p03_7(args);
	      tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
	      tf.setVisible(true);
		}	catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
