/*
 * A Swing form that adds one row to the tclan table for the company number given on the command
 * line. main copies seven arguments into static fields, loads settings through IniXml, opens the
 * shared JDBC connection con, and then builds the frame. The OK button runs ctrl_dok, which checks
 * the fields and looks the partner up in tpartner. If that passes it runs ins_dok, which checks
 * tclan for a duplicate, inserts the row and, on success, lets Od07p01.pomrefresh run. Clear
 * resets the form, and Help opens helpDirectory/Od07p01_1.pdf through Fun.run.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Every button and the checkbox are handled by anonymous listeners registered in the constructor;
 * the frame's own actionPerformed returns at once.
 */
public class Od07p01_1 extends MyJFrame implements ActionListener 
{
    /**
     * Integer format with grouping turned off, so no digit separators are inserted.
     */
    private NumberFormat cijeli_brojevi;
    public static String w_prghelp = "Od07p01_1";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * The one connection opened in main; the queries in ctrl_dok and ins_dok all run on it, and it
     * is closed when the window closes.
     */
    public static Connection con;
    /**
     * Company number from args[0]; Integer.parseInt is applied to it in every query, so it must
     * hold digits.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";
    protected JLabel poruka;
    public String werrmsg = "";
    
    public JFormattedTextField w_sifclan;
    public JFormattedTextField w_nazclan;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_posto;
    /**
     * Must hold 1, 2 or 3 to pass ctrl_dok; the value goes into the sixth insert column.
     */
    JFormattedTextField w_brunet;
    /**
     * Editable only while b_setmax is ticked; otherwise it holds 0.
     */
    public JFormattedTextField w_maxizn;
    
    /**
     * Its state becomes 1 or 0 in the seventh insert column.
     */
    JCheckBox b_setmax;
    
    /**
     * Built with the w_sifpart field, the number 15 and the company number current at construction
     * time.
     */
    public Tpartner_Combo Csifpart;
    
    public Od07p01_1() throws ParseException 
    {
        super.setTitle(Fun.Convert("Unos novog tipa \u010dlanarine"));
        setSize(600, 300);
        Fun.center(this);
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        // Pattern "##0" displays a code of up to three digits; ctrl_dok also rejects longer text.
        DecimalFormat f_posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("##0");
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        // Thirty '*' positions accept any character in each place, so a name holds at most 30
        // characters.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_sifra2 = new DecimalFormat("#0");
        DecimalFormat f_maxizn = new DecimalFormat("#####0.00");
        
        w_sifclan = new JFormattedTextField(f_sifra);
        w_nazclan = new JFormattedTextField(f_naziv);
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_posto = new JFormattedTextField(f_posto);
        w_brunet = new JFormattedTextField(f_sifra2);
        w_maxizn = new JFormattedTextField(f_maxizn);
        
        w_sifclan.setValue(new Integer(0));
        w_nazclan.setValue(new String(""));
        w_sifpart.setValue(new Integer(0));
        w_posto.setValue(new Double(0));
        // Starts at 1, the lowest value ctrl_dok accepts.
        w_brunet.setValue(new Integer(1));
        w_maxizn.setValue(new Double(0));
        w_maxizn.setEnabled(false);
        
        b_setmax = new JCheckBox();
        b_setmax.setSelected(false);
        
        // Reads the static w_poduzece now, so main must set the company before the frame is
        // created.
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        JLabel l_sifclan = new JLabel(Fun.Convert("[ifra \u010dlanarine : "));
        JLabel l_nazclan = new JLabel(Fun.Convert("Naziv \u010dlanarine : "));
        JLabel l_sifpart = new JLabel(Fun.Convert("Vjerovnik : "));
        JLabel l_posto = new JLabel(Fun.Convert("Postotak : "));
        JLabel l_brunet = new JLabel(Fun.Convert("Iz Neta/Bruta : "));
        JLabel l_maxizn = new JLabel(Fun.Convert("Maksimalni iznos : "));
        
        l_sifclan.setLabelFor(w_sifclan);
        l_nazclan.setLabelFor(w_nazclan);
        l_sifpart.setLabelFor(w_sifpart);
        l_posto.setLabelFor(w_posto);
        l_brunet.setLabelFor(w_brunet);
        l_maxizn.setLabelFor(w_maxizn);
        // A label has one target, so this second call replaces w_maxizn with the checkbox.
        l_maxizn.setLabelFor(b_setmax);
        
        w_sifclan.setToolTipText(Fun.Convert("[ifra \u010dlanarine "));
        w_nazclan.setToolTipText(Fun.Convert("Naziv \u010dlanarine "));
        w_sifpart.setToolTipText(Fun.Convert("Vjerovnik - {ifra partnera "));
        w_posto.setToolTipText(Fun.Convert("Postotak : "));
        w_brunet.setToolTipText(Fun.Convert("Iz Neta/Bruta : "));
        w_maxizn.setToolTipText(Fun.Convert("Maksimalni iznos : "));
        b_setmax.setToolTipText(Fun.Convert("Ograni\u010di iznos"));
        
        w_sifclan.setColumns(2);
        w_nazclan.setColumns(22);
        w_sifpart.setColumns(5);
        w_posto.setColumns(5);
        w_brunet.setColumns(2);
        w_maxizn.setColumns(9);
        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        textControlsPane.setLayout(gridbag);
               
        // One constraints object is reused for every cell; setConstraints stores a copy, so later
        // changes to c do not move components already added.
        c.anchor = GridBagConstraints.WEST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE; //reset to default
        c.weightx = 0.0; //reset to default
        c.weighty = 0.0; //reset to default
        
        // Column 0 holds the six labels in rows 0 to 5.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifclan, c);
        textControlsPane.add(l_sifclan);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazclan, c);
        textControlsPane.add(l_nazclan);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        
        gridbag.setConstraints(l_sifpart, c);
        textControlsPane.add(l_sifpart);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        
        gridbag.setConstraints(l_posto, c);
        textControlsPane.add(l_posto);
        
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        
        gridbag.setConstraints(l_brunet, c);
        textControlsPane.add(l_brunet);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        
        gridbag.setConstraints(l_maxizn, c);
        textControlsPane.add(l_maxizn);
        
        // Column 1 holds the inputs on the same rows as their labels.
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_sifclan, c);
        textControlsPane.add(w_sifclan);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_nazclan, c);
        textControlsPane.add(w_nazclan);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
        
        
        
        // The partner combo sits to the right of the partner code and spans two columns.
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1; 
        gridbag.setConstraints(Csifpart, c);
        textControlsPane.add(Csifpart);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_posto, c);
        textControlsPane.add(w_posto);
        
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_brunet, c);
        textControlsPane.add(w_brunet);
        
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(b_setmax, c);
        textControlsPane.add(b_setmax);
        
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 2;
        c.gridheight = 1; 
        gridbag.setConstraints(w_maxizn, c);
        textControlsPane.add(w_maxizn);
        
        // The message spans the remaining columns; empty GridBagLayout rows take no space, so
        // gridy 14 just places it under row 5.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
                5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
              
        wok.setMnemonic(KeyEvent.VK_O); 
        wcancel.setMnemonic(KeyEvent.VK_C); 
        whelp.setMnemonic(KeyEvent.VK_H); 
        
        // Unticking resets the amount to 0 before disabling it, so no hidden amount reaches the
        // insert.
        b_setmax.addActionListener(
        		new ActionListener() {        	
        			public void actionPerformed(ActionEvent A) {
        				if (b_setmax.isSelected())
        				{
        					w_maxizn.setEnabled(true);
        				}else{
        					w_maxizn.setValue(new Double(0));
        					w_maxizn.setEnabled(false);
        				}
        			}
        		}
        );
        
        wok.addActionListener(
        		new ActionListener() {        	
        			public void actionPerformed(ActionEvent e) { 
        				// Blanks the previous message so that only the outcome of this attempt is
        				// shown.
        				poruka.setText(" ");
        				if (ctrl_dok())
        				{
        					
        					// The parent list is refreshed only when ctrl_dok passes and ins_dok
        					// reports success.
        					if (ins_dok())
        					{
        						Od07p01.pomrefresh();
        					}
        				} 
        	  
        			}
        		}
        );
        
        wcancel.addActionListener(
        		new ActionListener() {        	
        			public void actionPerformed(ActionEvent e) {
        				clear_data();	            	
        			}
        		}
        );
        
        whelp.addActionListener(
        		
        		new ActionListener() {        	
        			public void actionPerformed(ActionEvent A) { 
        				// One-element argument array holding the PDF path, built from
        				// helpDirectory and w_prghelp; failures are only printed.
        				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	            try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}            				
        			}
        		}
        );
        
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        
        
        
    }
        
    public void actionPerformed(ActionEvent e) 
    {
        return;
    }
    
    /**
     * Resets every input after a successful insert or on Clear, but leaves poruka unchanged, so a
     * success message stays visible. w_brunet is reset to 0, which ctrl_dok rejects, so a value
     * from 1 to 3 must be entered before the next OK.
     */
    private boolean clear_data() 
    {
        w_sifclan.setValue(new Integer(0));
        w_nazclan.setValue(new String(""));
        w_sifpart.setValue(new Integer(0));
        w_posto.setValue(new Double(0));
        
        w_sifclan.requestFocus();
        
        w_brunet.setValue(new Integer(0));
        w_maxizn.setValue(new Double(0));
        w_maxizn.setEnabled(false);
        b_setmax.setSelected(false);
        return true;
    }
    
    /**
     * Runs the checks in order; the first one that fails focuses its field, shows a message and
     * returns false. Example: code "0" fails the second check, code "1234" fails the length check,
     * and brunet 4 fails the range check.
     */
    private boolean ctrl_dok() 
    {
    	if((w_sifclan.getText().trim().length()==0))
    	{
    		w_sifclan.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
            return false;
    	}
    	
        if(w_sifclan.getText().trim().compareTo("0")==0)
        {
            w_sifclan.requestFocus();
            poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
            return false;
        }
        
        // Only reached with non-empty text other than "0", so this limits the code to three
        // characters.
        if(w_sifclan.getText().trim().length()>3)
    	{
    		w_sifclan.requestFocus();
            poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
            return false;
    	}
        
        if(w_brunet.getText().trim().length()>2)
    	{
    		w_brunet.requestFocus();
            poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
            return false;
    	}
        
        // Values such as 0 after Clear, or 4, fall outside 1 to 3 and stop here.
        int ibrunet = Fun.Str2Int(w_brunet.getText());
        if(!(ibrunet>=1 && ibrunet<=3))
    	{    		
        	w_brunet.requestFocus();
            poruka.setText(Fun.Convert("[ifra mo`e biti 1= izra\u010dun iz neta, 2= izra\u010dun iz neta pp, 3= izra\u010dun iz bruta"));
            return false;
    	}
        
        
        
        // the creditor must exist as a partner of this company
        try
        {
	        // Any row with this company and partner code counts as an existing partner.
	        String sql = " select * from tpartner "
	               + " where        poduzece = ?"
	               + "  and  sifpart  = ?";
	        
	        PreparedStatement stmt_read = con.prepareStatement(sql) ;
	        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	        // Non-numeric partner text or a null connection throws here; the catch then returns
	        // false after printing, and poruka stays blank.
	        stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText()));
	        
	        ResultSet rs = stmt_read.executeQuery() ;       
			// A found row needs no action; control falls through to close the statement and pass.
			if (rs.next())
			{
			}else{
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert("Partner ne postoji !!"));            
				stmt_read.close();
				return false;
			}
			stmt_read.close();
        } catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
		
        return true;
    }
    
    /**
     * Rejects a code that already exists for the company, then inserts eight positional values. It
     * returns true only after executeUpdate completes, and any exception reports failure through
     * poruka.
     */
    private boolean ins_dok() 
    {
        try
        {
            // The statement names no columns, so the eight values must follow the column order of
            // tclan.
            PreparedStatement stmt = con.prepareStatement("insert into tclan values (?,?,?,?,?,?,?,?)");
            String sql = " select * from tclan "
                   + " where        poduzece = ?"
                   + "  and  sifclan  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql) ;
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_sifclan.getText()));
            
            ResultSet rs = stmt_read.executeQuery() ;
			// The same code already exists for this company, so nothing is inserted.
			if (rs.next())
			{
				w_sifclan.requestFocus();
				poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("\u010clanarina ve} postoji !!"));            
				stmt_read.close();
				return false;
			}
			
            stmt.setInt(1,Integer.parseInt(w_poduzece));
            stmt.setInt(2,Integer.parseInt(w_sifclan.getText()));
            stmt.setInt(3,Integer.parseInt(w_sifpart.getText()));
            // The mask's text is stored as the name.
            stmt.setString(4,w_nazclan.getText());
            // The percentage text is parsed with MyDouble.parseDouble, not the field's
            // DecimalFormat value.
            stmt.setDouble(5,MyDouble.parseDouble(w_posto.getText()));
            stmt.setInt(6,Integer.parseInt(w_brunet.getText()));
            
            if(b_setmax.isSelected())
            {
            	stmt.setInt(7,1);
            }else{
            	stmt.setInt(7,0);
            }
            // Holds 0 when the box is unticked, because the checkbox listener resets it.
            stmt.setDouble(8,MyDouble.parseDouble(w_maxizn.getText()));
            stmt.executeUpdate();
            
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt_read.close();
            // Clears the inputs for the next entry once the row is stored; the green message
            // remains.
            clear_data();
            
        } catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * Expects seven arguments in a fixed order: company, level, warehouse, shop, year, status and
     * operator. Fewer arguments throw before the try block, so no window opens.
     */
    public static void main(String[] args) 
    {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
               
        try 
        {
            
            try
            {
                // A failed settings load is only printed, and the reads below still run.
                IniXml.IniXml();
            } catch (Exception ep){
                ep.printStackTrace();    
            }
        	
            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            
            //baza
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            
            // The driver class is loaded by name before DriverManager opens the connection. A
            // failure is only printed, so the frame still opens with con null and every later
            // query fails into its own catch.
            try
            {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
                       
            JFrame frame = new Od07p01_1();
            // Closes the shared connection when the window closes; any error there, including a
            // null con, is caught and printed.
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {                    
                    try
                    {
                        Od07p01_1.con.close();
                        } catch (Exception sqle){
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                    }
                }
            });
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
