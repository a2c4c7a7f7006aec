/*
 * Builds a Swing form for a report titled "Brutobilanca": five level check boxes and a date range,
 * which it passes to Gk06p01_101 together with the seven launch arguments. The constructor loads
 * settings through IniXml, opens one JDBC connection that the button handlers share, and lays out
 * the controls by name with XmFormLayout. The export button asks for a file path and then clicks
 * the print button in code, so one handler builds the parameter array for both printing and CSV
 * output. The fields bcsv, outFile and bok carry state between those two handlers. The connection
 * is closed by the window-closing listener and by the exit button.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk06p01_100 extends MyJFrame implements ActionListener {

	/**
	 * Serves as the program key for the stored per-operator save directory and as the base name of
	 * the help PDF.
	 */
	public String                w_prghelp              ="Gk06p01_100";
	public String                helpDirectory          ="";
	public String                databaseDirectory      ="";
	
	public String                sNameOfPdf             ="";
	public String                acrobatpath            ="";
	public String                pdfDirectory           ="";
	
	public String                dbDriver               ="";
	public String                dbUrl                  ="";
	public String                dbUser                 ="";
	public String                dbPassword             ="";
	public String                dateFormat             ="";
	public Connection            con;
	/**
	 * Forms sNameOfPdf, so for example a pdfDirectory ending in a separator yields that directory
	 * plus "Temeljnica_.pdf"; the directory is concatenated with no separator added.
	 */
	public String                naziv_liste            ="Temeljnica_";

	public JFrame                frame;
	
	public String                p_poduzece             ="0";
	public String                p_nivo                 ="0";
    public String                p_skladiste            ="0";
    public String                p_trgovina             ="0";
    public String                p_godina               ="0";
    public String                p_status               ="0";
    public String                p_operater             ="";
    
    
	protected JLabel             poruka;
	private JFormattedTextField  w_datumod;
	private JFormattedTextField  w_datumdo;
	private JCheckBox            button1;
	private JCheckBox            button2;
	private JCheckBox            button3;
	private JCheckBox            button4;
	private JCheckBox            button5;

	/**
	 * The export handler sets bcsv to true and bok to false before it clicks print. The print
	 * handler copies outFile into the parameters only while bcsv is true and then resets it. It
	 * sets bok only after the report object was built without an exception.
	 */
	boolean bcsv         =false;
	boolean bok          =false;
	String  outFile      ="";
   

	/**
	 * args must hold at least seven entries, in the order company, level, warehouse, store, year,
	 * status, operator. With fewer, the indexing throws. args[4] must parse as an int, because the
	 * date defaults below call Integer.parseInt on it.
	 */
	public Gk06p01_100(String args[]) {
		
		super.setTitle("Brutobilanca");
	    frame =this;
	    
	    p_poduzece =args[0];
	    p_nivo     =args[1];
	    p_skladiste=args[2];
	    p_trgovina =args[3];
	    p_godina   =args[4];
	    p_status   =args[5];
	    p_operater =args[6];
	    
		// A failed load is only printed, and the lookups below still run. Each key missing from
		// the options falls back to "N/A", or to dd/MM/yyyy for the date format.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory     =IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       =IniXml.opcije.get("acrobatpath","N/A");
		
		dbDriver          =IniXml.opcije.get("dbDriver","N/A");
		dbUrl             =IniXml.opcije.get("dbUrl","N/A");
		dbUser            =IniXml.opcije.get("dbUser","N/A");
		dbPassword        =IniXml.opcije.get("dbPassword","N/A");
		dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		// Class.forName loads the named driver class so DriverManager can find it. Any failure is
		// printed and con is left unassigned.
		try {
		     String databaseDriverName=dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		
		     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		// ... Listen for window-closing and button-clicking events.
		
		addWindowListener(new java.awt.event.WindowAdapter() {
			// The connection is shared by every handler, so it is released when the window is
			// closed as well as by the exit button.
			public void windowClosing(WindowEvent e) {
			  try {
				   con.close();    	
			  } catch (Exception sqle) {
					sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			  }
			}
	    });
		// Both fields format and parse with the configured pattern, so the text later sent as
		// par[12] and par[13] follows that pattern.
		w_datumod=new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo=new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		
	    GregorianCalendar danas =new GregorianCalendar();
	    GregorianCalendar ddo = new GregorianCalendar();
	    // The end date defaults to today when p_godina is the current year. Otherwise it is 31
	    // December of year p_godina, keeping the current time of day, because only day, month and
	    // year are set.
	    if(danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)){
	      w_datumdo.setValue(new java.util.Date());
	    } else {
		  ddo.set(Calendar.DAY_OF_MONTH,31);
		  ddo.set(Calendar.MONTH,11);
		  ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
		  java.util.Date doset = new java.util.Date();
   	      doset.setTime(ddo.getTimeInMillis()); 
		  w_datumdo.setValue(doset);
	    }    
	       
	    // The start date is always 1 January of p_godina.
	    GregorianCalendar dod = new GregorianCalendar();
	    
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
   	    odset.setTime(dod.getTimeInMillis()); 
		w_datumod.setValue(odset);
	    
		
        // The first four boxes start selected and Podbilanca starts cleared; each box becomes "1"
        // or "0" in par[7] through par[11].
        button1 = new JCheckBox(Fun.Convert("Analitika"),true);
        button2 = new JCheckBox(Fun.Convert("Sintetika"),true);
        button3 = new JCheckBox(Fun.Convert("Grupa"),true);
        button4 = new JCheckBox(Fun.Convert("Klasa"),true);
        button5 = new JCheckBox(Fun.Convert("Podbilanca"),false);
        
		JLabel l_datumod = new JLabel(Fun.Convert("Datum od"));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
	    
	    w_datumod.setToolTipText(Fun.Convert("Početni datum"));
	    w_datumdo.setToolTipText(Fun.Convert("Završni datum"));
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    
		poruka =new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
       
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
  	   
  	   
		final JButton wstampa     =new JButton(Fun.Convert("Štampa"));
		final JButton wexport     =new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz     =new JButton(Fun.Convert("Izlaz"));
		JButton whelp      =new JButton(Fun.Convert("Pomoć"));
		
        whelp.setMnemonic(KeyEvent.VK_P);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
		
		JPanel textControlsPane = new JPanel();
 
        // Each constraint names a component by the string it is added under below, so the names
        // here and in the add calls must match. The boxes stack 2 pixels apart, and the date row
        // sits 16 pixels under the last box. The buttons line up along the bottom edge on both
        // sides of the horizontal centre, with the status panel just above them.
        String[] constraints = {
        		   "button1.top=form.top+20",                     "button1.hcenter=form.hcenter",                "button1.right=form.right-20",
        		   
        		   "button2.top=button1.bottom+2",                  "button2.left=button1.left",                "button2.right=button1.right",
        		   "button3.top=button2.bottom+2",                  "button3.left=button2.left",                "button3.right=button2.right",
        		   "button4.top=button3.bottom+2",                 "button4.left=button3.left",                "button4.right=button3.right",
        		   "button5.top=button4.bottom+2",                 "button5.left=button4.left",                "button5.right=button4.right",
  
        		   "l_datumod.top=button5.bottom+16",                "l_datumod.left=form.left+110",
                   "w_datumod.top=l_datumod.top",                                "w_datumod.left=l_datumod.right+20",
                   "l_datumdo.top=button5.bottom+16",                "l_datumdo.left=w_datumod.right+20",
                   "w_datumdo.top=l_datumdo.top",                                "w_datumdo.left=l_datumdo.right+20",
 
                   "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
                   "wizlaz.bottom=form.bottom-8",
		           "wizlaz.left=form.hcenter+4",
		           "wexport.bottom=wizlaz.bottom",
		           "wexport.top=wizlaz.top",
		           "wexport.right=form.hcenter-2",
		           "wstampa.bottom=wizlaz.bottom",
		           "wstampa.top=wizlaz.top",
		           "wstampa.right=wexport.left-4",
  		           "whelp.bottom=wizlaz.bottom",
		           "whelp.top=wizlaz.top",
		           "whelp.left=wizlaz.right+4",
		           	            
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
		
        textControlsPane.add("button1", button1);
        textControlsPane.add("button2", button2);
        textControlsPane.add("button3", button3);
        textControlsPane.add("button4", button4);
        textControlsPane.add("button5", button5);
        
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
      
        
        textControlsPane.add("por",      por);
        textControlsPane.add("wstampa",  wstampa);
        textControlsPane.add("wexport",  wexport);
        textControlsPane.add("wizlaz",   wizlaz);
        textControlsPane.add("whelp",    whelp);
           		 		
        wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  FileDialog saveFile = new FileDialog(frame, Fun.Convert("Brutto bilanca na disketu"), FileDialog.SAVE);
			  // The last directory chosen is stored per operator and program under "savedir"; when
			  // none is stored, the dialog opens at c:\.
			  String defdir =Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
			  if (defdir.compareTo("")==0) {
			  	defdir="c:\\";
			  }
			  saveFile.setDirectory(defdir);
			  // The suggested name is "bb" plus today's date as yyMMdd plus ".csv", for example
			  // "bb" followed by six digits and ".csv".
			  saveFile.setFile("bb"+Fun.FormatDate(new java.util.Date(),"yyMMdd")+".csv");
			  // FileDialog is modal, so this call returns only after the user confirms or cancels.
			  saveFile.setVisible(true);
			  saveFile.setVisible(false);
			  // A cancelled dialog returns a null file name, so nothing is saved or run.
			  if (saveFile.getFile() == null) {
			    return;
			  }
			  outFile=saveFile.getDirectory()+saveFile.getFile();
			  Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
			  bcsv=true;
			  bok=false;
			  // doClick runs the print listener synchronously, so bok already reflects that run
			  // when the check below executes.
			  wstampa.doClick();
		      // The success text is set after the print handler has blanked poruka and is shown
		      // only when the report run completed.
		      if (!bok) {
		        return;
		      }
		      poruka.setForeground(Color.green.darker());
		      poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
        wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array has 17 slots. Slots 0–6 take the launch arguments, 7–11 the check
				// boxes, 12–13 the date texts and 14 the CSV path or an empty string, while 15 and
				// 16 stay empty.
				String[] par={"","","","","","","","","","","","","","","","","" };
				par[0]  =p_poduzece;
				par[1]  =p_nivo;
				par[2]  =p_skladiste;
				par[3]  =p_trgovina;
			    par[4]  =p_godina;
			    par[5]  =p_status;
				try {
				  par[6]  =p_operater;
				  
				  if (button1.isSelected())
					  par[7] ="1";
				  else
					par[7] ="0";
				  
				  if (button2.isSelected())
					  par[8] ="1";   
				  else
					par[8] ="0";   
					  
				  if (button3.isSelected())
					  par[9] ="1";
				  else
					par[9] ="0";
					
				  if (button4.isSelected())
					  par[10] ="1";
				  else
					par[10] ="0";
					
				  if (button5.isSelected())
					  par[11] ="1";
				  else
					par[11] ="0";
					
				  // The raw field text is passed, not the parsed Date value, so whatever the user
				  // typed reaches the report unchanged.
				  par[12] = w_datumod.getText();
				  par[13] = w_datumdo.getText();
				  
				  if (bcsv)
					  par[14] = outFile;
				  else
					  par[14] = "";
				  
				  // Clearing the flag here means a later direct click on print does not write to
				  // the previous CSV path.
				  bcsv=false;
			      Gk06p01_101 myprg=new Gk06p01_101(par);
				  try {
			    	    myprg.wait(100);
				  } catch (Exception ie) {
				  }
				  // The status line is blanked and bok is set only when building Gk06p01_101 did
				  // not throw.
				  poruka.setText(Fun.Convert(" "));
				  bok=true;
				} catch (BMException ep) {
					Fun.ErrDialog(frame,ep.getMessage());			
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame,ep.toString());
				}
			}
		});	
        
        wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden first, the shared connection is closed, and then the frame
				// is disposed; a failed close is only printed.
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				dispose();
			}
		});	
        
        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory, a slash and then "Gk06p01_100.pdf", handed to
				// Fun.run as a one-element command array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
   		setContentPane(textControlsPane);
   		setSize(500,300);
   		Fun.center(this);
   		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}
	
   	/**
   	 * The command-line arguments go straight to the constructor, so they must follow its
   	 * seven-value order.
   	 */
   	public static void main(String[] args) {
           
	      	Gk06p01_100 m = new Gk06p01_100(args);
	        m.setVisible(true);
	}  

}
