/*
 * Shows one row of table tpir in a window where every field is read-only, and deletes that row
 * when OK is pressed. The row is chosen by the company code and the code passed in p_param. The
 * constructor loads settings through IniXml, opens its own JDBC connection, fills the fields from
 * the row and places every component with XmFormLayout constraint strings. The OK handler wraps
 * ins_data, which issues the delete, in a manual commit or rollback. Closing the window closes the
 * connection and calls pomrefresh on the parent Ok02p01.
 */
package hr.obradex.ok.ok02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdjelat_Combo;
import hr.obradex.util.Tsystab_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Holds one connection, con, for the life of the window; the lookup and the delete both run on it,
 * and only the window-closing listener closes it.
 */
public class Ok02p01_3 extends MyJFrame {
	
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp	= "Ok02p01_3";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Read from the IniXml options in the constructor; each option that is missing becomes "N/A".
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";


	/**
	 * Stays null if loading the driver or connecting fails, so every later use ends in the
	 * surrounding catch blocks.
	 */
	public Connection con; 
	
	/**
	 * Replaced from p_param[0] to p_param[7] in the constructor; p_poduzece and p_sifra select the
	 * tpir row that is read and deleted.
	 */
	public String								p_poduzece	="0";
	public String								p_nivo	="0";
	public String								p_skladiste	="0";
	public String								p_trgovina	="0";
	public String								p_godina	="0";
	public String								p_status	="0";
	public String								p_operater	="";
	public String								p_sifra		="";

	/**
	 * Status line below the form: dark green after a delete, red when the code has no row.
	 */
	JLabel 										poruka;

	
	Ok02p01										parent;
	Ok02p01_3									frame;
	
	String										werrmsg		= "";

	JFormattedTextField							w_sifpir;
	JFormattedTextField							w_inpr;
	JFormattedTextField							w_nazpir;
	final JFormattedTextField					w_sifdje;
	JFormattedTextField							w_sifun1;
	JFormattedTextField							w_sifun2;
	JFormattedTextField							w_sifun3;
	JFormattedTextField							w_sifun4;
	
	
	/**
	 * Each combo is built around the text field passed to it and is disabled below, so the
	 * displayed record cannot be edited through it.
	 */
	public Tdjelat_Combo						Csifdje;
	public Tsystab_Combo						Cknjiga1;
	public Tsystab_Combo						Cknjiga2;
	public Tsystab_Combo						Cknjiga3;
	public Tsystab_Combo						Cknjiga4;

	
	
	/**
	 * p_param needs at least eight entries, and p_param[7] must parse as an int, or
	 * Integer.parseInt throws before the window is built.
	 */
	public Ok02p01_3( String p_param[],Ok02p01 prnt ) {
		super.setTitle("Brisanje vrste prihoda i rashoda" );

		this.frame			= this;
		this.parent	    	= prnt;
		

		this.p_poduzece		= p_param[0];
		this.p_nivo			= p_param[1];
		this.p_skladiste	= p_param[2];
		this.p_trgovina		= p_param[3];
		this.p_godina		= p_param[4];
		this.p_status		= p_param[5];
		this.p_operater		= p_param[6];
		this.p_sifra		= p_param[7];

		try 
		{
	      		// A failure here is only printed, and the option reads below still run.
	      		IniXml.IniXml();
		}
		catch ( Exception ep ) 
		{
			ep.printStackTrace();
		}

		helpDirectory	= IniXml.opcije.get("helpDirectory","N/A") ;
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A") ;
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A") ;
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A") ;
		dbDriver		= IniXml.opcije.get("dbDriver","N/A") ;
		dbUrl			= IniXml.opcije.get("dbUrl","N/A") ;
		dbUser			= IniXml.opcije.get("dbUser","N/A") ;
		dbPassword		= IniXml.opcije.get("dbPassword","N/A") ;




		try 
		{
			String databaseDriverName = dbDriver;

			// Loads the driver class named in the settings before connecting; if either step
			// fails, an error dialog is shown and the row lookup later fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
		 
		addWindowListener(new WindowAdapter() {
		    // Each step has its own try so that a failed close still lets the parent refresh its
		    // data.
		    public void windowClosing(WindowEvent e) {
				 try 
				 {
					 con.close();
				 } 
				 catch (Exception e1) 
				 {
				 }       
				try 
				{
					parent.pomrefresh();
				} 
				catch (Exception e1) 
				{
				}       
		    }
		});

		this.setSize(550,360);
		Fun.center(this);
		
		// 1. Create the model.
		DecimalFormat f_sifpir	= new DecimalFormat("##0");
		DecimalFormat f_inpr	= new DecimalFormat("0");
		DecimalFormat f_sifdje	= new DecimalFormat("#0");
		DecimalFormat f_sifun	= new DecimalFormat("##0");

		
		MaskFormatter f_nazpir=null;
		try {
			// The mask takes any 30 characters; if it cannot be parsed, f_nazpir stays null.
			f_nazpir = new MaskFormatter("******************************");
		} catch (ParseException e1) {
		}
		

		
		// 2. Specify the component that uses the model.
		w_sifpir	= new JFormattedTextField(f_sifpir);
		w_inpr		= new JFormattedTextField(f_inpr);
		w_nazpir	= new JFormattedTextField(f_nazpir);
		w_sifdje 	= new JFormattedTextField(f_sifdje);
		w_sifun1 	= new JFormattedTextField(f_sifun);
		w_sifun2 	= new JFormattedTextField(f_sifun);
		w_sifun3 	= new JFormattedTextField(f_sifun);
		w_sifun4 	= new JFormattedTextField(f_sifun);

		Csifdje		= new Tdjelat_Combo(w_sifdje,15);
		Cknjiga1	= new Tsystab_Combo(w_sifun1,15);
		Cknjiga2	= new Tsystab_Combo(w_sifun2,15);
		Cknjiga3	= new Tsystab_Combo(w_sifun3,15);
		Cknjiga4	= new Tsystab_Combo(w_sifun4,15);
				
		
		// Start values, kept when no row is found for the code.
		w_sifpir.setValue(new Integer(0));
		w_inpr.setValue(new Integer(0));
		w_nazpir.setValue(new String(""));
		w_sifdje.setValue(new Integer(0));
		w_sifun1.setValue(new Integer(0));
		w_sifun2.setValue(new Integer(0));
		w_sifun3.setValue(new Integer(0));
		w_sifun4.setValue(new Integer(0));

		JLabel l_sifpir		= new JLabel(Fun.Convert("Šifra"));
		JLabel l_inpr		= new JLabel(Fun.Convert("Oznaka"));
		JLabel l_nazpir		= new JLabel(Fun.Convert("Naziv"));
		JLabel l_sifdje 	= new JLabel(Fun.Convert("Djelatnost"));
		JLabel l_sifun1 	= new JLabel(Fun.Convert("Ulazi u knjigu 1 "));
		JLabel l_sifun2 	= new JLabel(Fun.Convert("Ulazi u knjigu 2"));
		JLabel l_sifun3 	= new JLabel(Fun.Convert("Ulazi u knjigu 3"));
		JLabel l_sifun4 	= new JLabel(Fun.Convert("Ulazi u knjigu 4"));

		l_sifpir.setLabelFor(w_sifpir);
		l_inpr.setLabelFor(w_inpr);
		l_nazpir.setLabelFor(w_nazpir);
		l_sifdje.setLabelFor(w_sifdje);
		l_sifun1.setLabelFor(w_sifun1);
		l_sifun2.setLabelFor(w_sifun2);
		l_sifun3.setLabelFor(w_sifun3);
		l_sifun4.setLabelFor(w_sifun4);

		w_sifpir.setToolTipText(Fun.Convert("Šifra prihoda/rashoda"));
		w_inpr.setToolTipText(Fun.Convert("Indikator 1-prihodi , 2-rashodi"));
		w_nazpir.setToolTipText(Fun.Convert("Naziv prihoda/rashoda"));
		w_sifdje.setToolTipText(Fun.Convert("Šifra djelatnosti"));
		w_sifun1.setToolTipText(Fun.Convert("Ulazi u knjigu 1"));
		w_sifun2.setToolTipText(Fun.Convert("Ulazi u knjigu 2"));
		w_sifun3.setToolTipText(Fun.Convert("Ulazi u knjigu 3"));
		w_sifun4.setToolTipText(Fun.Convert("Ulazi u knjigu 4"));
	
		// All fields are read-only because the window only confirms which record will be deleted.
		w_sifpir.setEditable(false);
		w_inpr.setEditable(false);
		w_nazpir.setEditable(false);
		w_sifdje.setEditable(false);
		w_sifun1.setEditable(false);
		w_sifun2.setEditable(false);
		w_sifun3.setEditable(false);
		w_sifun4.setEditable(false);
		
		Csifdje.getComponent(0).setEnabled(false);
		Cknjiga1.getComponent(0).setEnabled(false);
		Cknjiga2.getComponent(0).setEnabled(false);
		Cknjiga3.getComponent(0).setEnabled(false);
		Cknjiga4.getComponent(0).setEnabled(false);

		w_sifpir.setColumns(3);
		w_inpr.setColumns(1);
		w_nazpir.setColumns(20);
		w_sifdje.setColumns(2);
		w_sifun1.setColumns(2);
		w_sifun2.setColumns(2);
		w_sifun3.setColumns(2);
		w_sifun4.setColumns(2);

		// The key comes from p_sifra through the "##0" format, e.g. "12" shows as 12, and getText
		// then gives "12" to both the select and the delete.
		w_sifpir.setValue(new Integer(Integer.parseInt(p_sifra)));
		
		// The message label must exist before the lookup can report a missing record.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.green.darker());

		try 
		{
			// Both parameters are bound as strings, so the code is sent as the text shown in
			// w_sifpir.
			String sql="select * from tpir where      poduzece = ? and sifpir   = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifpir.getText());
			ResultSet rs=stmt_read.executeQuery();
			// Only the first matching row is shown.
			if (rs.next())
			{
				w_inpr.setValue(new Integer(rs.getInt("inpr")));
				w_nazpir.setValue(new String(rs.getString("nazpir")));
				w_sifdje.setValue(new Integer(rs.getInt("sifdje")));
				w_sifun1.setValue(new Integer(rs.getInt("sifun1")));
				w_sifun2.setValue(new Integer(rs.getInt("sifun2")));
				w_sifun3.setValue(new Integer(rs.getInt("sifun3")));
				w_sifun4.setValue(new Integer(rs.getInt("sifun4")));
				stmt_read.close();
			}
			else
			{
				// With no match the fields keep their start values and the message turns red.
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra ne postoji !!!!");
			}
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}    
		// Focus on the code field is forwarded to the name field by the focus listener added
		// further down.
		w_sifpir.requestFocusInWindow();


		// Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The OK handler runs the delete inside a transaction and commits it only if ins_data
		// returns true.
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	poruka.setText(" ");
				if (ctrl_flds())
				{
					try
					{
						// Switching off auto-commit keeps the delete uncommitted until the commit
						// below, so a rollback can undo it.
						con.setAutoCommit(false);
						if (!ins_data()) 
						{
							// A false result is turned into an exception so that it reaches the
							// same rollback path as an SQL error.
							throw new Exception(" Greska kod dodavanja  !!");
						}
						con.commit();
						// Disabling OK after the commit lets the record be deleted only once from
						// this window.
						wok.setEnabled(false);
					}
					catch (Exception sqle)
					{
						try 
						{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} 
						catch (Exception e2)
						{
						}	
					}
					try 
					{
						// Runs on both the success and the failure path, so the connection is back
						// in auto-commit mode for the next press.
						con.setAutoCommit(true);
					}
					catch (Exception e2)
					{
					}
				}
		    }
		});

		// Clear only moves focus back to the name field, through clear_data.
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	clear_data();
		    }
		});

		wizlaz.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
					// Hides the frame, then sends WINDOW_CLOSING so the listener added in the
					// constructor closes the connection and refreshes the parent.
					javax.swing.SwingUtilities.invokeLater(
							new Runnable() {
								public void run() {
									frame.setVisible(false);
									frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
								}
							}
					);
			 }
		});


		whelp.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent A) {
			// The help file path is built from helpDirectory and w_prghelp, and Fun.run receives
			// it as a one-element array.
			String[] ppp =new String[]{helpDirectory+"/"+w_prghelp+".pdf" };
			try 
			{
				Fun.run( ppp);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		 }
		});




		// Since the code field cannot be edited, focus landing on it is passed to the name field.
		w_sifpir.addFocusListener(new FocusAdapter() {
		    public void focusGained(FocusEvent e) {
		    	w_nazpir.requestFocus();
		    }
		});

		JPanel por   = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		// Each name in these strings must match the name given to textControlsPane.add below, or
		// XmFormLayout cannot place that component. Rows are stacked 10 px apart, and each row
		// lines up with l_sifpir, w_sifpir and Csifdje. The right edge of wcancel sits 2 px left
		// of the centre, with wok to its left and wizlaz and whelp to its right, all 8 px above
		// the bottom edge.
		String[] constraints=new String[] {
				"l_sifpir.top=form.top+20",
				"l_sifpir.left=form.left+50",
				"w_sifpir.top=l_sifpir.top",
				"w_sifpir.left=l_sifpir.right+70",


				"l_nazpir.top=l_sifpir.bottom+10",
				"l_nazpir.left=l_sifpir.left",

				"w_nazpir.top=l_nazpir.top",
				"w_nazpir.left=w_sifpir.left",

				"l_inpr.top=l_nazpir.bottom+10",
				"l_inpr.left=l_sifpir.left",

				"w_inpr.top=l_inpr.top",
				"w_inpr.left=w_sifpir.left",

				"l_sifdje.top=l_inpr.bottom+10",
				"l_sifdje.left=l_sifpir.left",

				"w_sifdje.top=l_sifdje.top",
				"w_sifdje.left=w_sifpir.left",

				"Csifdje.top=l_sifdje.top",
				"Csifdje.left=w_sifdje.right+20",

				
				"l_sifun1.top=l_sifdje.bottom+10",
				"l_sifun1.left=l_sifpir.left",

				"w_sifun1.top=l_sifun1.top",
				"w_sifun1.left=w_sifpir.left",

				"Cknjiga1.top=l_sifun1.top",
				"Cknjiga1.left=Csifdje.left",
				
				"l_sifun2.top=l_sifun1.bottom+10",
				"l_sifun2.left=l_sifpir.left",

				"w_sifun2.top=l_sifun2.top",
				"w_sifun2.left=w_sifpir.left",

				"Cknjiga2.top=l_sifun2.top",
				"Cknjiga2.left=Csifdje.left",

				"l_sifun3.top=l_sifun2.bottom+10",
				"l_sifun3.left=l_sifpir.left",

				"w_sifun3.top=l_sifun3.top",
				"w_sifun3.left=w_sifpir.left",

				"Cknjiga3.top=l_sifun3.top",
				"Cknjiga3.left=Csifdje.left",

				"l_sifun4.top=l_sifun3.bottom+10",
				"l_sifun4.left=l_sifpir.left",

				"w_sifun4.top=l_sifun4.top",
				"w_sifun4.left=w_sifpir.left",

				"Cknjiga4.top=l_sifun4.top",
				"Cknjiga4.left=Csifdje.left",
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
				};

		// Debug output of the layout is switched off.
		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifpir",l_sifpir);
		textControlsPane.add("w_sifpir",w_sifpir);

		textControlsPane.add("l_nazpir",l_nazpir);
		textControlsPane.add("w_nazpir",w_nazpir);

		textControlsPane.add("l_inpr",l_inpr);
		textControlsPane.add("w_inpr",w_inpr);

		textControlsPane.add("l_sifdje",l_sifdje);
		textControlsPane.add("w_sifdje",w_sifdje);
		textControlsPane.add("Csifdje",Csifdje);

		textControlsPane.add("l_sifun1",l_sifun1);
		textControlsPane.add("w_sifun1",w_sifun1);
		textControlsPane.add("Cknjiga1",Cknjiga1);

		textControlsPane.add("l_sifun2",l_sifun2);
		textControlsPane.add("w_sifun2",w_sifun2);
		textControlsPane.add("Cknjiga2",Cknjiga2);

		textControlsPane.add("l_sifun3",l_sifun3);
		textControlsPane.add("w_sifun3",w_sifun3);
		textControlsPane.add("Cknjiga3",Cknjiga3);

		textControlsPane.add("l_sifun4",l_sifun4);
		textControlsPane.add("w_sifun4",w_sifun4);
		textControlsPane.add("Cknjiga4",Cknjiga4);


		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		// The panel becomes the whole content of the frame, with the message row and the buttons
		// placed by the same layout.
		setContentPane(textControlsPane);
				
		
		
	}
	
	/**
	 * Returns true after moving focus to the name field; no field values are changed.
	 */
	private boolean clear_data() {
		w_nazpir.requestFocusInWindow();
		return true;
	}
	
	/**
	 * Returns true, so the OK handler always goes on to the delete.
	 */
	private boolean ctrl_flds() 
	{

		return true;
	}

	/**
	 * Deletes the tpir row for p_poduzece and the code shown in w_sifpir, and reports success in
	 * poruka. It returns false on any exception, which makes the OK handler roll back. A delete
	 * that matches no row still returns true.
	 */
	private boolean ins_data() 
	{
		try 
		{

			PreparedStatement stmt = con.prepareStatement(
			"delete from tpir   where       poduzece = ? and sifpir   = ?" );
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifpir.getText());

			// The colour is reset here because the constructor may have turned the label red for a
			// missing code.
			poruka.setForeground(Color.green.darker());

			stmt.executeUpdate();
			stmt.close();
			poruka.setText("Podaci brisani");
			// Focus goes back to the name field, as after Clear.
			w_nazpir.requestFocus();

			return true;
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}    
		
	}
	    
	/**
	 * Takes the parent frame as a second argument, builds this window for it and shows it; the
	 * parent receives pomrefresh when this window closes.
	 */
	public static void main(String p_param[],Ok02p01 parent) 
	{
	    Ok02p01_3 frm=new Ok02p01_3(p_param,parent);
		frm.setVisible(true);
    }
}
