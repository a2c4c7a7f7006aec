/*
 * Edit window for one f_tsprave record of company args[0]. The constructor reads the record's
 * naziv, status and cijena into formatted fields, and the code field is shown read-only. OK checks
 * the fields in ctrl_flds and then runs ins_data's update inside a transaction on the connection
 * taken from IniXml.getConnection. OK and closing the window both call parent.pomrefresh(); the
 * Izlaz button closes through the same window event.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Edit form of one f_tsprave row (the code comes in args[7] and stays fixed); the caller is
 * notified through pomrefresh when the row is changed or the window closes.
 */
public class Ft01p01_2 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	public      String w_prghelp  = "Ft01p01_2";
	public      String helpDirectory   = "";
	public 		String databaseDirectory = "";
	public      String sNameOfPdf         = "";
	public      String acrobatpath        = "";
	public 		String pdfDirectory = "";
	public      String dbDriver = "";
	public      String dbUrl = "";
	public      String dbUser = "";
	public      String dbPassword= "";
	
	/**
	 * One connection shared by the initial read, the update and the transaction calls in the OK
	 * handler.
	 */
	public		Connection con;


	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	/**
	 * The record code; it also fills the read-only code field.
	 */
	public int    p_sifsp    = 0;
	
	JLabel poruka;

    Ft01p01     parent;
	Ft01p01_2   frame;
	/**
	 * Set by ins_data when the update fails and used as the message of the exception thrown in the
	 * OK handler.
	 */
	String      werrmsg="";
	
	
	JFormattedTextField w_sifnap;
	JFormattedTextField w_opis;
	JFormattedTextField w_status;
	JFormattedTextField w_cijena;

	public Ft01p01_2(String[] args, Ft01p01 prnt) {

		super.setTitle("Ispravak sprava-usluga za terminski plan");
		
		frame  = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		// A missing or non-numeric args[7] is swallowed and p_sifsp stays 0, so " 12 " gives 12
		// but "x" gives 0.
		try { p_sifsp = Integer.parseInt(args[7].trim()); } catch (Exception pe) {}
		try {
			// A failure here is only printed, so the option lookups and getConnection below still
			// run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
		
		// Taken from IniXml rather than from the db options, which this class never reads.
		con = IniXml.getConnection();
		addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e){
				  try {
					 // Closing the window, including via the Izlaz button, asks the parent to
					 // reload its data; any failure there is ignored.
					 parent.pomrefresh();
				  } catch(Exception e2) {}
				};
			 });       
		this.setSize(550,230);
		Fun.center(this);
		MaskFormatter  f_opis    = null;
		// No grouping in the pattern, so a code such as 12345 shows as 12345 and parses back with
		// Integer.parseInt.
		DecimalFormat  f_sifnap  = new DecimalFormat("#####0");
        try {
            // 120 asterisks let the mask accept any character up to 120 characters.
            f_opis    = new MaskFormatter("************************************************************************************************************************");
        } catch (ParseException ex1) {}
        
		w_sifnap = new JFormattedTextField(f_sifnap);
		w_opis   = new JFormattedTextField(f_opis);
		
		// Shows the code being edited; the field is made read-only further down.
		w_sifnap.setValue(new Integer(p_sifsp));
		w_opis.setValue(new String());
		w_sifnap.setHorizontalAlignment(JTextField.RIGHT);
		
		JLabel l_sifnap = new JLabel("Šifra sprave-usluge");
		JLabel l_opis   = new JLabel("Opis");
		

		l_sifnap.setLabelFor(w_sifnap);
		l_opis.setLabelFor(w_opis);

		w_sifnap.setToolTipText("Šifra sprave-usluge");
		w_opis.setToolTipText("Opis");

		w_sifnap.setColumns(6);
		w_opis.setColumns(30);

		DecimalFormat  f_status  = new DecimalFormat("#####0");
		w_status = new JFormattedTextField(f_status);
		
		// Default status shown until the read below replaces it with the stored value.
		w_status.setValue(new Integer(1));
		w_status.setHorizontalAlignment(JTextField.RIGHT);
		
		JLabel l_status = new JLabel("Status"); 
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("1-Aktivan 2-Neaktivan");
		w_status.setColumns(6);
		
		// Shows two decimals with grouping; the separators follow the default locale.
		DecimalFormat  f_cijena  = new DecimalFormat("##,###,##0.00");
		                      
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(new Double(0.00));
		w_cijena.setHorizontalAlignment(JTextField.RIGHT);
		
		JLabel l_cijena = new JLabel("Cijena"); 

		l_cijena.setLabelFor(w_cijena);

		w_cijena.setToolTipText("Cijena");

		w_cijena.setColumns(6);

		// Sifra se ne mijenja
		w_sifnap.setEditable(false);
		w_opis.requestFocusInWindow();
		
		
		// Create the label.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// Reads the current values by company and code. If no row matches, the fields keep their
		// defaults and a red message is shown. A database error returns from the constructor
		// before the buttons and layout are built.
		try {
			PreparedStatement stmt_read = con.prepareStatement("select naziv, status, cijena from f_tsprave where poduzece = ? and sifsp = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, p_sifsp);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_opis.setValue(Fun.myGetString(rs, "naziv").trim());
				w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));
				w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
			} else {
				// Switches the message to red for this case; ins_data sets it back to green after
				// a successful update.
				poruka.setForeground(Color.red);
				poruka.setText("Podaci misteriozno nestali sprava= " + p_sifsp + " ne postoji !");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
		
		JPanel textControlsPane = new JPanel();

		JButton      wok     = new JButton("OK");
		JButton      wcancel = new JButton(Fun.Convert("Clear"));
		JButton      wizlaz  = new JButton(Fun.Convert("Izlaz")); 
		JButton      whelp   = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		wizlaz.setMnemonic('I');
		whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Nothing is written unless every field check passes; ctrl_flds has already set
				// the message and focus otherwise.
				if (ctrl_flds()) {
					try {
						// Auto-commit is switched off so the update can be rolled back as a unit.
						con.setAutoCommit(false);
						// ins_data catches its own errors and returns false, so throwing here
						// sends control to the rollback path with werrmsg as the message.
						if (!ins_data()) throw new Exception(werrmsg);
						con.commit();
					}
						catch (Exception sqle)
						{
							// Rolls back, restores auto-commit and shows the error; failures
							// during this recovery are ignored.
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null,sqle.getLocalizedMessage());
					
							} catch(Exception eq) {}
						}
					// Auto-commit is restored after both success and failure so later statements
					// on the shared connection are not left in an open transaction.
					try {
						con.setAutoCommit(true);
					} catch(Exception eq) {}
					// The parent is refreshed after success and failure alike.
					try {
						parent.pomrefresh();
					} catch(Exception e2) {}
				}
			}
		});
			  
		// The Clear button has an empty handler, so pressing it changes nothing.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nista se ne mjenja
				}
			});

		wizlaz.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
				    //This will schedule a Runnable object to run in the event-
				    //dispatching thread. 
				    SwingUtilities.invokeLater(new Runnable() {
				       public void run() {
				       	frame.setVisible(false);
				    	// Hiding first and then posting WINDOW_CLOSING makes the window listener
				    	// run, which refreshes the parent just as a close from the title bar does.
				    	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				       }
				       });
				  }
				});
				
		// The help PDF is opened through Fun.run, as elsewhere in the application.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    // The help file name is the w_prghelp value with ".pdf" appended inside
			    // helpDirectory.
			    String[] ppp = {helpDirectory + "/"+ w_prghelp +".pdf"};
			    try {
			    	Fun.run(ppp);
			    	} 
			    catch (Exception e) 
					{ 
			    	 e.printStackTrace();
		  			} }
			    
			});
				

		// The GridLayout makes the message label fill a fixed-height strip above the buttons.
		JPanel por  = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
        // Each constraint places a component named in the add calls below relative to the form or
        // another component; the names must match exactly.
        String[] constraints =
            {
            "l_sifnap.top=form.top+20", "l_sifnap.left=form.left+20", 
            "w_sifnap.vcenter=l_sifnap.vcenter", "w_sifnap.left=l_sifnap.right+30", 
            
            "l_opis.top=l_sifnap.bottom+12", "l_opis.left=l_sifnap.left", 
            "w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_sifnap.left",
            
            "l_cijena.top=l_opis.bottom+12", "l_cijena.left=l_opis.left", 
            "w_cijena.vcenter=l_cijena.vcenter", "w_cijena.left=w_opis.left",

            "l_status.top=l_cijena.bottom+12", "l_status.left=l_opis.left", 
            "w_status.vcenter=l_status.vcenter", "w_status.left=w_opis.left",
            

            "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
            
            "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
             
            "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",

            "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
             
            "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
            };

        // Turns off the layout's debug mode.
        XmFormLayout mfm=new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        
        // The string keys must match the names used in the constraints above.
        textControlsPane.add("l_sifnap", l_sifnap); textControlsPane.add("w_sifnap", w_sifnap);
        textControlsPane.add("l_opis", l_opis); textControlsPane.add("w_opis", w_opis);
        
        textControlsPane.add("l_cijena", l_cijena); textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("l_status", l_status); textControlsPane.add("w_status", w_status);

        textControlsPane.add("por", por); 
        textControlsPane.add("wcancel",wcancel);;
        textControlsPane.add("wizlaz", wizlaz); 
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        setContentPane(textControlsPane);
		}	

	/**
	 * Returns false and shows a message with focus on the first field that fails; code must be 1
	 * to 5 characters and not zero, and a description is required.
	 */
	private boolean ctrl_flds() {

        // Empty text is caught here, before parseInt would throw on it.
        if  (w_sifnap.getText().trim().length() == 0) {
        	w_sifnap.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        	}
        
        // The length check comes before parseInt, so input like 123456 is rejected before parsing.
        if  (w_sifnap.getText().trim().length() > 5)  {
        	w_sifnap.requestFocus(); 
            poruka.setText(Fun.Convert("Šifra ne može biti duža od 5 mjesta ! "));
            return false;
        	}
        
        // The field is read-only, so this fails only when p_sifsp is 0, for example when args[7]
        // was missing or not a number.
        if  (Integer.parseInt(w_sifnap.getText().trim()) == 0)  {
        	w_sifnap.requestFocus(); 
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        	}

        // Text shorter than the mask is padded with spaces, so trim is needed to detect an empty
        // description.
        if  (w_opis.getText().trim().length() == 0) {
        	w_opis.requestFocus();
            poruka.setText("Unos naziva naziva je obavezan ! ");
            return false;
        	}
        
		return true;
		} 
	
    /**
     * Writes the three editable fields back to the row with this company and code. It returns true
     * and shows a green message on success; on any exception it stores the text in werrmsg and
     * returns false, leaving the commit or rollback to the caller.
     */
    private boolean ins_data() {

    	try {
    		PreparedStatement stmt = con.prepareStatement("update f_tsprave set naziv = ?, status = ?, cijena = ?" +
    		                                              " where poduzece = ? and sifsp = ?");
			stmt.setString(1, w_opis.getText().trim() +" ");
			// The status format has no grouping, so its text parses with Integer.parseInt;
			// non-numeric text throws and ends in the catch below.
			stmt.setInt(2, Integer.parseInt(w_status.getText().trim()));
			stmt.setDouble(3, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			// The code comes from p_sifsp rather than the field, so the row that is written is
			// always the one that was read.
			stmt.setInt(5, p_sifsp);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
			return true;
		}
        catch (Exception sqle) { sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
                                 // Taken by the OK handler as the message of its exception, which
                                 // is then shown in the error dialog.
                                 werrmsg = sqle.toString();
		} 
		return false;
	} 
       
	
    /**
     * Not a standard Java entry point because of the second parameter; it builds the form and
     * shows it.
     */
    public static void main(String[] args, Ft01p01 prnt) {

        // The constructor builds the form and reads the record; the window appears only on the
        // next call.
        Ft01p01_2 frm = new Ft01p01_2(args, prnt);
        	frm.setVisible(true);
    	}
	}
