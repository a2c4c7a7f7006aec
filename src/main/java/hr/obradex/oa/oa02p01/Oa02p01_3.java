/*
 * Shows one row of table o_tamog, picked by the company code and the group code passed as the
 * eighth argument, in read-only fields, and deletes that row when OK is pressed. The constructor
 * reads the settings through the static connection con, fills and locks the fields and lays out
 * the form, so con must be open before the frame is built. OK runs ins_data inside a manual
 * transaction, commits or rolls back, and then calls Oa02p01.pomrefresh. main allows the form to
 * run standalone: it loads the INI options, opens con, builds the frame and closes con when the
 * window closes.
 */
package hr.obradex.oa.oa02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// New SWING Brisanje
public class Oa02p01_3  extends MyJFrame  implements  ActionListener
{

			/**
			 * Built in the constructor as an integer format with grouping turned off.
			 */
			private NumberFormat cijeli_brojevi;
		
			// **************************************************************	
			//   GLOBalne   varijable 
			// **************************************************************
			
			public static	String w_prghelp       = "Oa02p01_3";
			/**
			 * The paths and database settings below are filled only by main from the INI options,
			 * with "N/A" for a missing key. When the frame is built without main they keep their
			 * empty defaults.
			 */
			public static	String helpDirectory = "";
			public static	String databaseDirectory = "";
			public static	String sNameOfPdf       = "";
			public static	String acrobatpath  = "";
			public static	String pdfDirectory = "";
			public static	String dbDriver       = "";
			public static	String dbUrl                = "";
			public static	String dbUser            = "";
			public static	String dbPassword     = "";
			
			/**
			 * Shared by every instance and by the static main. The constructor's read and each
			 * button handler use it directly, so it must be open before the constructor runs.
			 */
			public static	Connection con;
			
		/**
		 * The constructor overwrites these statics from args[0] to args[6], so a newer instance
		 * changes the values for any earlier one. Only p_poduzece and p_godina are used in the
		 * queries shown here.
		 */
		public static	String	p_poduzece="0";
		public static	String	p_nivo="0";   
		public static	String	p_skladiste="0";
		public static	String	p_trgovina="0";
		public static	String  p_godina="0";
		public static	String  p_status="0";
		public static	String  p_operater="";
		/**
		 * Status line under the fields. It turns red for errors and dark green after a delete, and
		 * each handler resets its colour before writing.
		 */
		JLabel poruka;
		public	String  werrmsg = "";
		
    	/**
    	 * These fields mirror one o_tamog row. They are locked after loading, so their values come
    	 * only from the constructor's read or from clear_data.
    	 */
    	public JFormattedTextField  w_sifgrup;
		public JFormattedTextField  w_nazgrup;
        public JFormattedTextField  w_vjektr;
        public JFormattedTextField  w_gstopa;
        public JFormattedTextField  w_mstopa;
		public JFormattedTextField  w_konto;
		public JFormattedTextField  w_kontop;
         
//      KONTO duzine 6 ili 8  kontrola
		static int                     w_konto8 = 0;
		/**
		 * Set by ctrl_konto from column nazkon of the matching tkontpl row, or to "" when no row
		 * is found.
		 */
		public	 String                w_konto_naziv = "";
		/**
		 * One lookup combo for each account field. Each is built on its text field with the
		 * company, the year and "2", which matches the oznaka = 2 filter used in ctrl_konto.
		 */
		public Tkontpl_Combo Ckontpl;
		public Tkontpl_Combo Ckontplp;

//*****************************************************
		public Oa02p01_3(String[] args)  throws ParseException
		{		             
		    // The constructor needs at least eight arguments. Indexes 0 to 6 are the session
		    // values and index 7 is the group code, which must parse as an int or a
		    // NumberFormatException leaves the constructor.
		    super.setTitle("Brisanje amortizacionih grupa");
		   	
		    p_poduzece=args[0];
 	    	p_nivo=args[1];   
 	    	p_skladiste=args[2];
	    	p_trgovina=args[3];
	    	p_godina=args[4]; 
	    	p_status=args[5];
	    	p_operater=args[6];

	    	setSize(550, 470);

	    	Fun.center(this);   

	    	cijeli_brojevi = NumberFormat.getIntegerInstance();
	    	cijeli_brojevi.setGroupingUsed(false);
	    	    	    	
	    	DecimalFormat     f_sifgrup = new DecimalFormat("##0");
	    	// Each "*" in a MaskFormatter accepts any character, so the name field takes up to 40
	    	// characters.
	    	MaskFormatter     f_nazgrup = new MaskFormatter("****************************************");
	    	DecimalFormat     f_vjektr = new DecimalFormat("##0");
	    	DecimalFormat     f_gstopa = new DecimalFormat("##0.000");
	    	MaskFormatter     f_konto = new MaskFormatter("********");
	    	// The account-length setting is the one Oa02p01, which opens this form, has read; 0
	    	// gives both account fields the six-character mask.
	    	w_konto8 = Oa02p01.w_konto8;
	    	// Example: with w_konto8 = 0 the mask "********" is replaced by "******", so both
	    	// account fields take six characters.
	    	if (w_konto8 == 0)
	    		f_konto = new MaskFormatter("******");

	    	w_sifgrup=new JFormattedTextField(f_sifgrup);
		 	w_nazgrup=new JFormattedTextField(f_nazgrup);
		 	w_vjektr=new JFormattedTextField(f_vjektr);
		 	w_gstopa=new JFormattedTextField(f_gstopa);
		 	w_mstopa=new JFormattedTextField(f_gstopa);
		 	w_konto=new JFormattedTextField(f_konto);
		 	// A MaskFormatter is installed into a single field, so the credit-account field gets a
		 	// new formatter with the same mask. The DecimalFormat f_gstopa can serve two fields
		 	// because the Format constructor wraps it in a separate formatter for each field.
		 	w_kontop=new JFormattedTextField(new MaskFormatter(f_konto.getMask()));
		 	 
		 	// Typed defaults give each field a value class to work with before the database read
		 	// replaces them.
		 	w_sifgrup.setValue(new Integer(0));
		 	w_nazgrup.setValue(new String(""));
		 	w_vjektr.setValue(new Integer(0));
		 	w_gstopa.setValue(new Double(0));
		 	w_mstopa.setValue(new Double(0));
		 	w_konto.setValue(new String(""));
		 	w_kontop.setValue(new String(""));
            
		 	Ckontpl = new Tkontpl_Combo (w_konto, p_poduzece, p_godina,"2");
		 	Ckontplp = new Tkontpl_Combo (w_kontop, p_poduzece, p_godina,"2");
			
			
		 	JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra "));
		 	JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv "));
		 	JLabel l_vjektr = new JLabel(Fun.Convert("Vjek trajanja"));
		 	JLabel l_gstopa = new JLabel(Fun.Convert("Godišnja stopa"));
		 	JLabel l_mstopa = new JLabel(Fun.Convert("Mjesečna stopa"));
		 	JLabel l_konto = new JLabel(Fun.Convert("Konto dugovni"));
		 	JLabel l_kontop = new JLabel(Fun.Convert("Konto potražni"));
		 	
		 	l_sifgrup.setLabelFor(w_sifgrup);
		 	l_nazgrup.setLabelFor(w_nazgrup);
		 	l_vjektr.setLabelFor(w_vjektr);
		 	l_gstopa.setLabelFor(w_gstopa);
		 	l_mstopa.setLabelFor(w_mstopa);
		 	l_konto.setLabelFor(w_konto);
		 	l_kontop.setLabelFor(w_kontop);
					 	
		 	w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe"));
		 	w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe"));
		 	w_vjektr.setToolTipText(Fun.Convert("Vjek trajanja"));
		 	w_gstopa.setToolTipText(Fun.Convert("Godišnja stopa"));
		 	w_mstopa.setToolTipText(Fun.Convert("Mjesečna stopa"));
		 	w_konto.setToolTipText(Fun.Convert("Dugovni konto"));
		 	w_kontop.setToolTipText(Fun.Convert("Potražni konto"));

		 	// The group code is set before the query because the query binds the field's display
		 	// text, so a value of 7 is sent as "7".
		 	w_sifgrup.setValue(new Integer(Integer.parseInt(args[7])));

	    	poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
	    	poruka.setForeground(Color.green.darker());

		    // A failure here, including a null con, is printed and the form still opens with the
		    // default values.
		    try  {
		        String sql = new StringBuilder(" select ").
		        			append("        sifgrup ").		
		        			append("  , nazgrup ").
		        			append("  , konto ").
		        			append("  , kontop ").
		        			append("  , vjektr ").
		        			append("  , gstopa ").
		        			append("   , mstopa ").
		        			append(" from o_tamog ").
		        			append("  where ").
		        			append("               poduzece = ? ").
		        			append(" and  sifgrup   = ? ").
		        			append(" order by poduzece,sifgrup").toString();
		        // The query filters on company and group code. Only the first row is read, so if
		        // several rows share a key the rest are ignored.
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setString(1, p_poduzece);
		        stmt_read.setString(2, w_sifgrup.getText());
		        ResultSet rs = stmt_read.executeQuery();
		        if ( rs.next() )
		        {
		        	// new String(rs.getString(...)) throws on a SQL NULL column. The catch below
		        	// then leaves the remaining fields at their defaults.
		        	w_nazgrup.setValue(new String(rs.getString("nazgrup")));
		        	w_konto.setValue(new String(rs.getString("konto")));
		        	w_vjektr.setValue(new Integer(rs.getInt("vjektr")));
		        	w_gstopa.setValue(new Double(rs.getDouble("gstopa")));
		        	w_mstopa.setValue(new Double(rs.getDouble("mstopa")));
		        	w_kontop.setValue(new String(rs.getString("kontop")));
		        	
		        }
		        else 
		        {
		             // No matching row: the form still opens, with zeros and empty text, and shows
		             // the red message.
		             poruka.setForeground(Color.red);
		             poruka.setText(Fun.Convert("Podataka nema !!!)) "));
		             
		        }
		        rs.close();
		        stmt_read.close();
		    }
		        catch(Exception sqle) 
		    {  
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		    }
	    	// Every field is locked, so the only action on the loaded row is deleting it with OK.
	    	w_sifgrup.setEditable(false);
	    	w_nazgrup.setEditable(false);
	    	w_konto.setEditable(false);
	    	w_vjektr.setEditable(false);
	    	w_gstopa.setEditable(false);
	    	w_mstopa.setEditable(false);
	    	w_kontop.setEditable(false);
	    	
	    	w_sifgrup.setColumns(2);
	    	w_nazgrup.setColumns(20);
	    	w_vjektr.setColumns(2);
	    	w_gstopa.setColumns(4);
	    	w_mstopa.setColumns(4);
	    	w_konto.setColumns(5);
	    	w_kontop.setColumns(5);
	    	
	    	w_sifgrup.requestFocus();
	    	
	    	
	    	// The code field never keeps focus: gaining focus, including from the requestFocus
	    	// calls above and in clear_data, moves it on to the name field.
	    	w_sifgrup.addFocusListener(new FocusAdapter() 
	    	{
	           public void focusGained(FocusEvent e) 
	           {
	           		w_nazgrup.requestFocus();
	           }
	        });
	       
	       	JPanel textControlsPane = new JPanel();
	 		
	 		JButton   wok = new JButton("OK");
	        JButton   wcancel = new JButton(Fun.Convert("Clear"));
	        JButton   whelp = new JButton(Fun.Convert("Pomo}"));

	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_C);
	        whelp.setMnemonic(KeyEvent.VK_H);

	        // OK deletes the shown group as one transaction. Autocommit is turned off, ins_data
	        // runs, and a false result is turned into an exception so that the rollback path runs.
	        wok.addActionListener(new ActionListener() 
	        {
	           public void actionPerformed(ActionEvent e) 
	           {
	           		poruka.setText(" ");
	           		
     	           try
	                   {
	                   	   con.setAutoCommit(false);
		
	                       if ( ! ins_data() ) 
	                       throw new Exception(" Greska kod brisanja !!");
	                       con.commit();
		  
	                   }
			       catch(Exception sqle) 
		                   {
	    		       	   // Rollback failures are swallowed. The error dialog shows the exception
	    		       	   // message, for example " Greska kod brisanja !!" when ins_data returned
	    		       	   // false.
	    		       	   try
	    		       	   {
	    		       		  con.rollback();
	    		       		  con.setAutoCommit(true);
		    		          System.out.println("rollback");		
	                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
	 		  			    }
	    		       	   catch (Exception e1)
	    		       	   {
	    		       		   }
		                   }
	  			       // Autocommit is restored on every path, because con is shared by later
	  			       // reads and by other windows that use it.
	  			       try
	  			       {
		                   con.setAutoCommit(true);
	  			       }
	  			       catch (Exception e1)
	  			       {
	  			          }
	  			                				       
	                   // Called after both success and failure, so the caller refreshes even when
	                   // nothing was deleted.
	                   Oa02p01.pomrefresh();
	           }

	        });

	        // Clear only resets the fields. Because they stay locked, the form cannot be refilled
	        // afterwards.
	        wcancel.addActionListener(new ActionListener() 
	        {
	            public void actionPerformed(ActionEvent e) 
	               {
	            	clear_data();
	               }
	        });

	        whelp.addActionListener(new ActionListener() 
	        {
	        public void actionPerformed(ActionEvent event) 
	        	{
		  		
	        		// The path is built from helpDirectory. Run from main without that option it
	        		// is "N/A/Oa02p01_3.pdf", and opened without main it is "/Oa02p01_3.pdf".
	        		String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf")};
			  		try {
	  		  			Fun.run(ppp);
	  		  			}
	  		  		catch (Exception e) 
  		  			{
		  		  	e.printStackTrace();
  		  			}
			  		
	        	}
	        	});
	        
	        // poruka        
	        JPanel por = new JPanel();
	        // A one-cell GridLayout stretches the label across the strip so the centred text stays
	        // in the middle.
	        por.setLayout(new GridLayout());
	        por.add(poruka);
            por.setPreferredSize(new Dimension(590, 20));
                        	
	        // XmFormLayout rules keyed by component name. Labels sit 20 pixels from the left, each
	        // field lines up with w_sifgrup.left, and each row is 20 pixels below the last. Each
	        // combo is 300 pixels wide and starts 10 pixels right of its field, the status strip
	        // sits 4 pixels above the buttons, and the right edge of OK is 20 pixels left of the
	        // centre.
	        String[] constraints = 
	        {
	        	"l_sifgrup.top=form.top+30",
	        	"l_sifgrup.left=form.left+20",
	        	
	        	"w_sifgrup.top=l_sifgrup.top",
	        	"w_sifgrup.left=l_sifgrup.right+90",
	        	
	        	"l_nazgrup.top=l_sifgrup.bottom+20",
	        	"l_nazgrup.left=form.left+20",
	        	
	        	"w_nazgrup.top=l_nazgrup.top",
	        	"w_nazgrup.left=w_sifgrup.left",

	        	"l_vjektr.top=l_nazgrup.bottom+20",
	        	"l_vjektr.left=form.left+20",
	        	
	        	"w_vjektr.top=l_vjektr.top",
	        	"w_vjektr.left=w_sifgrup.left",

	        	"l_gstopa.top=l_vjektr.bottom+20",
	        	"l_gstopa.left=form.left+20",

	        	"w_gstopa.top=l_gstopa.top",
	        	"w_gstopa.left=w_sifgrup.left",

	        	"l_mstopa.top=l_gstopa.bottom+20",
	        	"l_mstopa.left=form.left+20",

	        	"w_mstopa.top=l_mstopa.top",
	        	"w_mstopa.left=w_sifgrup.left",

	        	"l_konto.top=l_mstopa.bottom+20",
	        	"l_konto.left=form.left+20",
	        	
	        	"w_konto.top=l_konto.top",
	        	"w_konto.left=w_sifgrup.left",
	        	
	        	"Ckontpl.top=l_konto.top",
	        	"Ckontpl.left=w_konto.right+10",
	        	"Ckontpl.right=Ckontpl.left+300",
	        	
	        	"l_kontop.top=l_konto.bottom+20",
	        	"l_kontop.left=form.left+20",
		        	
	        	"w_kontop.top=l_kontop.top",
	        	"w_kontop.left=w_sifgrup.left",
	        	
	        	"Ckontplp.top=l_kontop.top",
	        	"Ckontplp.left=w_kontop.right+10",
	        	"Ckontplp.right=Ckontplp.left+300",

	        	"por.bottom=wcancel.top-4",
		  		"por.hcenter=form.hcenter",

	            "wok.bottom=form.bottom-8",
	            "wok.right=form.hcenter-20",

	            "wcancel.bottom=wok.bottom",
	            "wcancel.top=wok.top",
	            "wcancel.left=wok.right+4",
	            
	            "whelp.bottom=wcancel.bottom",
	            "whelp.top=wcancel.top",
	            "whelp.left=wcancel.right+4",
	            
	   		};

        	XmFormLayout mfm = new XmFormLayout(constraints);
        	mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);
	        textControlsPane.setPreferredSize(new Dimension(300, 300));
	        
	        // The names given to add must match the names used in the constraints, or the layout
	        // cannot place the component.
	        textControlsPane.add("l_sifgrup",l_sifgrup);
	        textControlsPane.add("w_sifgrup",w_sifgrup);
	        textControlsPane.add("l_nazgrup",l_nazgrup);
	        textControlsPane.add("w_nazgrup",w_nazgrup);
	        textControlsPane.add("l_vjektr",l_vjektr);
	        textControlsPane.add("w_vjektr",w_vjektr);
	        textControlsPane.add("l_gstopa",l_gstopa);
	        textControlsPane.add("w_gstopa",w_gstopa);
	        textControlsPane.add("l_mstopa",l_mstopa);
	        textControlsPane.add("w_mstopa",w_mstopa);
	        textControlsPane.add("l_konto",l_konto);
	        textControlsPane.add("w_konto",w_konto);
	        textControlsPane.add("Ckontpl",Ckontpl);
	        textControlsPane.add("l_kontop",l_kontop);
	        textControlsPane.add("w_kontop",w_kontop);
	        textControlsPane.add("Ckontplp",Ckontplp);
	        textControlsPane.add("por", por);

	        textControlsPane.add("wcancel",wcancel);
	        textControlsPane.add("whelp",whelp);
	        textControlsPane.add("wok",wok);
	        
	        
	        setContentPane(textControlsPane);
		}
		
	/**
	 * Empty because every button has its own listener. It only satisfies the ActionListener
	 * interface.
	 */
	public void	actionPerformed(ActionEvent e) {}
	/**
	 * Puts back the same typed defaults the constructor uses and always returns true.
	 */
	private boolean clear_data()
	{

	 	w_sifgrup.setValue(new Integer(0));
	 	w_nazgrup.setValue(new String(""));
	 	w_vjektr.setValue(new Integer(0));
	 	w_gstopa.setValue(new Double(0));
	 	w_mstopa.setValue(new Double(0));
	 	w_konto.setValue(new String(""));
	 	w_kontop.setValue(new String(""));
		 	
    	w_sifgrup.requestFocus();
		return true;
	}
	
	//***********************************************************************
	private boolean ctrl_all()
	{

		// Each check focuses the failing field, writes a message and returns false at the first
		// failure. Account checks run last, through ctrl_konto. Integer.parseInt throws on empty
		// text instead of returning false.
		if (Integer.parseInt(w_sifgrup.getText().trim())== 0)
		{
			w_sifgrup.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre grupe je obavezan ! "));
			return false;
		}
		if ( w_nazgrup.getText().trim().length()== 0)
		{
			w_nazgrup.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva grupe je obavezan ! "));
			return false;
		}
		if (Integer.parseInt( w_vjektr.getText().trim()) == 0)
		{
			w_vjektr.requestFocus();
			poruka.setText(Fun.Convert("Unos vjeka trajanja je obavezan ! "));
			return false;
		}
	if (ctrl_konto() == false ) 
		return false;
	
	return true;    	
}

	/**
	 * Returns true only when the debit account has the configured length and a tkontpl row exists
	 * for the company, the year, the account and oznaka = 2. On success the row's nazkon is kept
	 * in w_konto_naziv.
	 */
	private boolean ctrl_konto()
{
		System.out.println(new StringBuilder("ctrl-konto-").
                         append(w_konto.getText()).
                         toString()); 
				
		// Eight-character accounts are looked up as typed. Six-character accounts are padded with
		// "00" before the lookup.
		int lenght_konto = 8;
        String	w_sufiks = "";
		if (w_konto8 == 0)
		{
			lenght_konto = 6;
			w_sufiks = "00";
		}
    System.out.println(new StringBuilder("kontooooooo-").
                        append(w_konto.getText().trim().length()).
                        append("-").append(lenght_konto).
                        toString()); 
		// The length check uses trimmed text. Example: with w_konto8 = 0, "12345" fails with
		// "Konto ima 6 mjesta.".
		if (w_konto.getText().trim().length() != lenght_konto)
        {
             w_konto.requestFocus();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(new StringBuilder("Konto ima ").
			                                        append(lenght_konto).
			                                        append(" mjesta.").
			                                        toString()));
    		 return false;
		}               
	    
		try  {
		       
	    	    String sql = new StringBuilder("select * from tkontpl ").
	    	    	           append("where ").
	    	    	           append("       poduzece = ? ").
	    	    	           append(" and  godina   = ? ").
	    	    	           append("and  konto    = ? ").
	                    	   append(" and  oznaka   =  2 ").
	                    	   toString();      
	         
	           System.out.println(sql);
	           
	          PreparedStatement  stmt_read   = con.prepareStatement(sql);
	          stmt_read.setString(1, p_poduzece);
	          stmt_read.setString(2, p_godina);
	          // Example: w_konto8 = 0 and "123456" typed gives the lookup value "12345600".
	          stmt_read.setString(3, w_konto.getText() + w_sufiks);
		      ResultSet  rs  = stmt_read.executeQuery();
	    
	           // In the no-row branch the message and focus are set, and control continues into
	           // the getString call below.
	           if ( !rs.next() )
	           {       
                       w_konto_naziv = "";
   	                   poruka.setForeground(Color.red);
   	                   poruka.setText(Fun.Convert("Konto ne postoji !! "));
                 	   w_konto.requestFocus();
		               stmt_read.close();
	            }
	            w_konto_naziv = rs.getString("nazkon");
	            
	            System.out.println("Konto-oj-");
	            
                stmt_read.close();   
	     }
		 catch(Exception sqle) {  
		           // Any SQL error, or reading from a result set with no current row, ends here
		           // with false.
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
                  return false;
		            }
		
	return true;
	}	       
	/**
	 * Returns true whenever the delete statement runs without throwing. The affected-row count is
	 * not read, so a key with no row also reports success.
	 */
	private boolean ins_data()
	{

	try 
	 {
	    // Deletes by company and group code only, matching the key used by the constructor's read.
	    String sql = new StringBuilder(" delete from  o_tamog ").
	    			append("          where ").
	    			append("               poduzece = ? ").
	    			append(" and  sifgrup   = ? ").toString();
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, p_poduzece);
		stmt.setString(2, w_sifgrup.getText());
	       
		// With autocommit off, as set by the OK handler, the delete is only final after the
		// caller's commit.
		stmt.executeUpdate();
		stmt.close();
	      
	    // The green message is written before the commit, so a failing commit leaves this text on
	    // screen with the error dialog.
	    poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci obrisni");
		
		} catch(Exception sqle) {  
	           sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
               // false makes the OK handler throw and roll back.
               return false;
	          }
	        
	return true;
	}       

//***********************************************************************
//***********************************************************************
public static void main(String[] args) throws ParseException
{
	
	// These duplicate what the constructor does with args, so a standalone launch also needs the
	// eighth argument, the group code.
	p_poduzece=args[0];
    p_nivo=args[1];   
	p_skladiste=args[2];
	p_trgovina=args[3];
	p_godina=args[4]; 
	p_status=args[5];
	p_operater=args[6];
	
	// INI XML ..read opcije...  before the frame is built
			try
			{
				  // If loading fails the error is printed, and each get below falls back to "N/A".
				  IniXml.IniXml();
			}
			catch (Exception ep) 
			{
					ep.printStackTrace();
			}

			helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");        
			databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A"); 
			pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

			dbDriver           = IniXml.opcije.get("dbDriver","N/A");
			dbUrl              = IniXml.opcije.get("dbUrl","N/A");
			dbUser             = IniXml.opcije.get("dbUser","N/A");
			dbPassword         = IniXml.opcije.get("dbPassword","N/A");

		
		// *********************************************
		
		try
		{
		    String databaseDriverName = new StringBuilder(dbDriver).toString();
	    	// Loads and instantiates the driver class named in the options before DriverManager
	    	// asks for the connection.
	    	Class.forName(databaseDriverName).newInstance();
	    	// On failure con stays null and is only reported. The frame still opens, and its read
	    	// fails inside the caught block.
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  	}
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
         
	
        JFrame   frame = new Oa02p01_3(args);   	

		// Closes the shared connection when the window closes. With a null con the exception is
		// caught and printed.
		frame.addWindowListener(new WindowAdapter()
		{
		   public void windowClosing(WindowEvent e)
				{
			    	try
			    	{
			            con.close();
			    	}
			        catch(Exception sqle)
			        {
			            sqle.printStackTrace();
			            System.out.println(sqle.getMessage());
			        }
		        }
	   });
		// Shown only after the constructor has read the row and built the layout.
		frame.setVisible(true);				

		
}
//***********************************************************************
  
}  // kraj
