/*
 * Shows the rows of table tparmobr_ug for one company in a Swing table and launches related
 * programs on a chosen row. main copies seven arguments into static context fields, reads settings
 * through IniXml and opens the shared JDBC connection before building the frame, because the
 * constructor and getFileStats both read through con. The add, edit, delete, print, search and
 * ASCII buttons first pass the six context values plus a program id in slot 6 to Autorizacija. The
 * add, edit and ASCII handlers then put the operator in slot 6 and selected-row values in later
 * slots, and call another program's main. pomrefresh reloads the rows into the shared model, and
 * every handler reports through the shared label poruka.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state is static, so the static getFileStats and pomrefresh can reach the connection, context
 * values, table and label without a frame instance.
 */
public class Ug10p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Ug10p01";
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
     * Shared connection opened in main; the constructor, getFileStats and pomrefresh all need it
     * open before they run, and the window-closing listeners close it.
     */
    public static Connection con;
    /**
     * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
     */
    public static int wbrojac = 0;
    /**
     * Status line under the table; handlers write red prompts or errors here and clear it with an
     * empty string after a successful launch.
     */
    protected static JLabel poruka;
    public static String sql_where = "";
    /**
     * Context values, overwritten in main from args[0] to args[5] in this order, then copied into
     * slots 0 to 5 of every parameter array given to Autorizacija.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
	public static String w_status = "0";
    public static String w_operater = "";
	/**
	 * Result of Fun.GetCheck read in the constructor; the ASCII button is added to the panel only
	 * when it equals one fixed string.
	 */
	String in_out="";
    JFrame f1;
	static JTable jt;
	/**
	 * Sixteen column headers; pomrefresh reuses them, so their order must match the value order in
	 * each row built by getFileStats.
	 */
	static Vector vnames;
	/**
	 * Model filled by pomrefresh; the first table is built straight from vectors in the
	 * constructor, and this model replaces it on the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

/**
 * Cell renderer that shows a value with the pattern dd.MM.yyyy, right-aligned; DateFormat.format
 * accepts only a Date or a Number and throws IllegalArgumentException for other types.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }

    public void setValue(Object value) {
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
	    setHorizontalAlignment( SwingConstants.RIGHT );
        }
        // A null cell shows as an empty string instead of reaching the formatter.
        setText((value == null) ? "" : formatter.format(value));
	setHorizontalAlignment( SwingConstants.RIGHT );
    }
}

    /**
     * Builds the window; con and w_poduzece must already be set by main, since the first data load
     * runs here.
     */
    public Ug10p01() {
		super.setTitle("Parametri obrade");
    	setSize(800, 600);
		Fun.center(this);
        // Closes the shared connection when the window closes; errors are printed and ignored.
        addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
              }
        });

		/* ----------- čitanje --------------*/
	try
    {
       // Any failure, including a null con, is swallowed and leaves in_out as the empty string,
       // which hides the ASCII button.
       in_out=Fun.GetCheck(con,w_poduzece,"Gk23p01_103","PODUZECE");
    }
    catch(Exception e)
    {
    	
    }//catch

    // Rows come from getFileStats as a Vector of 16-element Vectors.
    Vector stats = getFileStats();
        vnames = new Vector();
        // The "\n" in a header is shown as a line break by the MultiLineHeaderRenderer set below,
        // giving a two-line header.
        vnames.add(Fun.Convert("Godina \nobrade"));
        vnames.add(Fun.Convert("Broj \nobrade"));
        vnames.add(Fun.Convert("Datum \nobrade"));
        vnames.add(Fun.Convert("Vrijednost \nboda"));
        vnames.add(Fun.Convert("Naziv obrade"));
        vnames.add(Fun.Convert("Status"));
        vnames.add(Fun.Convert("Mjesec \nobrade"));
        vnames.add(Fun.Convert("Obracun \nobustava"));
        vnames.add(Fun.Convert("Fond sati"));
		vnames.add(Fun.Convert("Vrsta \nobrade"));    
		vnames.add(Fun.Convert("Minimalna \nplaća"));    
		vnames.add(Fun.Convert("Kolona u IDD-u"));    
		vnames.add(Fun.Convert("Vrsta \nkor.id"));    
		vnames.add(Fun.Convert("Podnositelj izv."));    
		vnames.add(Fun.Convert("Broj JOPPD-a"));    
		vnames.add(Fun.Convert("Vrsta izvjestaja"));    
        jt = new JTable(stats,vnames);
        // With auto-resize off, the preferred widths below hold, and the scroll pane shows a
        // horizontal bar: 15 columns of 80 plus one of 200 make 1400 pixels, wider than the
        // 800-pixel window.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);
        
        Font pomfont = new Font ("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // One header renderer instance is shared by all columns, so the bold 15-point header font
        // and line breaks apply uniformly.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = jt.getColumnModel().getColumns();
        while(columns.hasMoreElements()){
          ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);    
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);    

        
		// One right-aligning renderer is shared by columns 0 to 3 and 5 to 13; column 4, the name,
		// keeps the default left alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(14);
		namecol13.setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(15);
		namecol13.setCellRenderer(renderer_right);


		
		// Each button gets an Alt mnemonic; Fun.Convert is applied to labels containing characters
		// such as [ ` } so it can turn them into the intended letters.
		JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_ASC = new JButton("Kreiraj ASCII");
		JB_ASC.setMnemonic(KeyEvent.VK_X);
		JB_help.setMnemonic(KeyEvent.VK_H);



        // Add: after authorization it opens program Ug10p01_1 with the context values and the
        // operator.
        JB_dodavanje.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent evt){
  	    	// Slots 0 to 5 hold the context, and slot 6 first holds the program id that
  	    	// Autorizacija checks.
  	    	String []par = {"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Ug10p01_1";

	    	if(Autorizacija.Autorizacija(par)==true)
    		{
	    	try{

	    		  // Slot 6 is reused: after the check it carries the operator to the called
	    		  // program, so the program id is not passed on.
	    		  par[6]=w_operater;

		         Ug10p01_1.main(par);
                 poruka.setForeground(Color.red );
                 poruka.setText(Fun.Convert(""));

		         	}
	    	catch(Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
    		}//if Autorizacija
	    	else Greska();

    	}
        });

        // Edit: opens Ug10p01_2 for the selected row, passing its processing number from column 1
        // in slot 7.
        JB_ispravak.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent evt){
        	// getSelectedRow returns -1 when nothing is selected; authorization runs before the
        	// selection check, so an unauthorized user gets the error dialog even with no row
        	// chosen.
        	int yk=jt.getSelectedRow();
	    	String []par = {"","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Ug10p01_2";

	    	if(Autorizacija.Autorizacija(par)==true)
    		{
	    	try{
	    		if(yk>-1)	{
		         par[6]=w_operater;
	    	     // getValueAt returns the row's value; a null database value here would throw
	    	     // NullPointerException, which the catch below prints.
	    	     par[7]=jt.getValueAt(yk,1).toString();
		         Ug10p01_2.main(par);
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert(""));
	        	}
		         else
		         {
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert("Selektiraj obradu za ispravak"));
		         }
		         	}
	    	catch(Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
    		}//if Autorizacija
	    	else Greska();
        	
        	}
		
        });

        JB_brisi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent evt){
        	// Delete: authorization comes first; with no selected row the label asks for a
        	// selection.
        	int yk=jt.getSelectedRow();
	    	String []par = {"","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Ug10p01_3";

	    	if(Autorizacija.Autorizacija(par)==true)
    		{
	    	try{
	    		if(yk>-1)	{
		          par[6]=w_operater;
	    	      par[7]=jt.getValueAt(yk,0).toString();
	    	      par[8]=jt.getValueAt(yk,2).toString();
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert(""));
	        	}
		         else
		         {
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
		         }
		         	}
	    	catch(Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
    		}//if Autorizacija
	    	else Greska();


        	}    	
        });


        // Print: authorizes against id Ug10p01_5 and fills slots 6 and 7 of its parameter array.
        JB_stampa.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent evt){
	    	String []par = {"","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Ug10p01_5";

	    	if(Autorizacija.Autorizacija(par)==true)
    		{
	    	try{
	    		  par[6]=w_operater;
	     		  par[7]="0";
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert(""));

		         	}
	    	catch(Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
    		}//if Autorizacija
	    	else Greska();

        	}    	
        });

        // Search: authorizes against id Ug10p01_6 and clears the status label on success.
        JB_trazi.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent evt){
	    	String []par = {"","","","","","","",};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Ug10p01_6";

	    	if(Autorizacija.Autorizacija(par)==true)
    		{
	    	try{
                poruka.setForeground(Color.red );
                poruka.setText(Fun.Convert(""));

		         	}
	    	catch(Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
    		}//if Autorizacija
	    	else Greska();

        	}    	
        });
        

        JB_refres.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent evt){
    		// Reloads the table from the database and re-applies column setup through pomrefresh.
    		pomrefresh();

		         	

    	}
        });
        JB_help.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent evt)
			{
    			// Fun.run receives a one-element array holding the PDF path built from
    			// helpDirectory and w_prghelp.
    			String[] ppp = {helpDirectory + "/"+w_prghelp +".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}			
    	
			}//actionPerformed
    	});//addActionListener
        
		// ASCII export: for a selected row with status 1, asks for a payment type and calls
		// Ug10p01_7 or Ug10p01_8 with the row's processing number.
		JB_ASC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Unlike the other handlers, the checked id is this program's own name, and slot 6
				// is not replaced with the operator before the call.
				par[6] = "Ug10p01";
				// Unauthorized users get the error dialog and the handler stops before reading the
				// selection.
				if(Autorizacija.Autorizacija(par)==false)
				{
					Greska();
					return;
				}
				int yk = jt.getSelectedRow();				
				
		    	JPanel panel = new JPanel();


		    	String[] constraints = {
		    			"w_iznos.top=form.top+15",
		    			"w_iznos.left=form.left+20"
		    	};
		        
		    	DecimalFormat kune = new DecimalFormat ("##0.00");
		    	Double w_iznos = 0.00;
		    	kune.format(w_iznos);
		        
				try {
					if (yk > -1) {
						// Column 5 holds the status; only value 1 continues. A non-numeric or null
						// status throws here, and the outer catch prints it without changing the
						// label.
						if(Integer.parseInt (jt.getValueAt(yk, 5).toString())==1) //ZAKLJUCENA OBRADA
						{					
			    	     
			    	     // Year from column 0, processing number from column 1 and month from
			    	     // column 6 of the selected row.
			    	     String godobr=jt.getValueAt(yk,0).toString();
			    	     String brobrad=jt.getValueAt(yk,1).toString();
			    	     String mjobr=jt.getValueAt(yk,6).toString();
			    	     
			               SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
			               Date datum = new GregorianCalendar(Integer.parseInt (godobr.trim()), Integer.parseInt (mjobr.trim())-1, 1).getTime();
			               String datumtecaj = dateformat.format(datum);
			       		   LocalDate convertedDate = LocalDate.parse(datumtecaj, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
			       		   convertedDate= convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));				      
			       		   DateTimeFormatter formatter_2 = DateTimeFormatter.ofPattern("dd/MM/yyyy");
			       		   datumtecaj = convertedDate.format(formatter_2);				      
			    		                  		                    
		                   
						    	String [] w_vrplace = {"UGOVOR","KAZNA",};
						    	JComboBox vrPlace=new JComboBox(w_vrplace);
						    	JTextField iznos=new JTextField();
						    	Object[] message = {"Vrsta plaćanja:", vrPlace};
		                    
	    		                // Modal OK/Cancel dialog with one combo box; closing it or
	    		                // pressing Cancel skips the export and leaves the label unchanged.
	    		                int option = JOptionPane.showConfirmDialog(null, message, 
	    		                "Export u datoteku", JOptionPane.OK_CANCEL_OPTION);
	    		                if (option == JOptionPane.OK_OPTION && iznos!= null)
	    		                {
	    						par[7]=brobrad;
	    						// Slot 8 takes the trimmed text of the iznos field.
	    						par[8]=iznos.getText().trim();
	    						// Index 0 selects Ug10p01_7 and index 1 selects Ug10p01_8;
	    						// getSelectedIndex cannot go past 1 with two fixed items.
	    						int selvrplac = vrPlace.getSelectedIndex();
	    						switch(selvrplac)
	    						{
	    						case 0:
	    							Ug10p01_7.main(par);
	    							break;

	    						case 1:
	    							Ug10p01_8.main(par);	
	    							break;

	    						} 
	    			            // The green success text is set only when the called main returns
	    			            // without throwing; an exception jumps to the catch and leaves the
	    			            // old text.
	    			            poruka.setForeground(Color.green.darker());
	    			            poruka.setText("ASCII datoteka uspješno snimljena.");
	    		    		}
						}
						else
						{
		                // A selected row whose status is not 1 gets this red message, and nothing
		                // is exported.
		                poruka.setForeground(Color.red );
		                poruka.setText(Fun.Convert("Samo ZAKLJUČENE obrade mogu se exportirati u ASCII datoteku !!"));	
						}	
						}
						else {
		                   
		                   poruka.setForeground(Color.red);
		                   poruka.setText(Fun.Convert("Selektiraj obradu plaće"));
						   }
			    	  
					  
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		
        // The label is created after the listeners are registered; this works because the
        // listeners read the static field only when a button is clicked.
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        
        JPanel p1 = new JPanel();
        // A JPanel uses FlowLayout by default, so the BorderLayout constraints passed here and to
        // the button panel are ignored and the buttons line up in the order they are added.
        p1.add(poruka,BorderLayout.CENTER);

        JPanel p = new JPanel();
        p.add(JB_dodavanje,BorderLayout.CENTER);
        p.add(JB_ispravak,BorderLayout.CENTER);
        p.add(JB_brisi,BorderLayout.CENTER);
        p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_trazi,BorderLayout.CENTER);
        p.add(JB_refres,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);
    	// compareTo returns 0 only for an exact, case-sensitive match, so the empty in_out left by
    	// a failed check keeps the button hidden.
    	if (in_out.compareTo("BUTAN PLIN")==0) {
        p.add(JB_ASC,BorderLayout.CENTER);
    	}

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH, because a
		// component can have only one parent position; the label panel then takes CENTER and the
		// buttons take SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);



        this.addWindowListener(new WindowAdapter() {
                      public void windowClosing(WindowEvent e) {
                    }
                });

		
	}
    /**
     * Reads all tparmobr_ug rows for w_poduzece into a Vector of row Vectors for the table; any
     * exception is printed and the method returns null.
     */
    public static Vector getFileStats(){
        try {
            // Rows are ordered by descending brobrad within the company, so the highest processing
            // number comes first.
            String sql = " select * " + " from tparmobr_ug where " +
                          "              poduzece = ?" +
                          " order by poduzece,brobrad desc";

            // Counts the same rows first; the count sets wbrojac, which bounds the read loop.
            String sql_count = "select count(*) from tparmobr_ug where " +
                          "              poduzece = ?"
                          ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setString(1, w_poduzece);
           ResultSet rs1 = stmt_count.executeQuery();
           // A count(*) query returns exactly one row, so next() is called once without checking
           // its result.
           rs1.next();
           wbrojac = rs1.getInt(1);
           rs1.close();
           stmt_count.close();            


            Vector results = new Vector();
            Vector red = null;
            int i=0;
                    // The loop stops at wbrojac rows or at the end of the result set, whichever
                    // comes first; with zero rows it returns an empty Vector.
                    for (i=0;i<wbrojac && rs.next();i++) {
                            red = new Vector();
                            
                            // All 16 values are read as strings in the column order of vnames;
                            // changing one list without the other shifts the columns.
                            red.add( rs.getString ( "godobr" ) );
                            red.add( rs.getString ( "brobrad" ) );
                            red.add( rs.getString ( "datobr" ) );
                            red.add( rs.getString ( "vrebod" ) );
                            red.add( rs.getString ( "nazobr" )  );
                            red.add( rs.getString ( "statobr" )  );
                            red.add( rs.getString ( "mjeobr" )  );
                            red.add( rs.getString ( "obusta" )  );
                            red.add( rs.getString ( "fondsat" )  );
							red.add( rs.getString ( "vrstobr" ) );
							red.add( rs.getString ( "minpla" ) );
							red.add( rs.getString ( "idd" ) );
							red.add( rs.getString ( "idoid" ) );
							red.add( rs.getString ( "sifpodizv" ) );
							red.add( rs.getString ( "brjoppd" ) );
							red.add( rs.getString ( "vrizv" ) );
                      		// A copy of the row goes into the result; red is then rebuilt fresh on
                      		// the next pass anyway.
                      		results.add((Vector)red.clone());

                    }
            rs.close();
            stmt_read.close();



            return results;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reached only after an exception, such as a null con or a failed query.
        return null;
    }

    /**
     * Shows a modal warning that the user is not authorized, and returns only after it is
     * dismissed.
     */
    private void Greska()
    {
        JOptionPane optionPane = new JOptionPane(
        	    "Niste autorizirani da \npristupite programu!\n",
        	    JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
        	JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
        	// Hides the dialog once the option pane's value property changes, which happens when
        	// the user presses its button.
        	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent e) {
        	    String prop = e.getPropertyName();

        	    if (dialog.isVisible()
        	     && (e.getSource() == optionPane)
        	     && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
        	        dialog.setVisible(false);
        	    }
        		}
        	});
        	dialog.setContentPane(optionPane);
        	// The window close box does nothing, so the dialog can be closed only through the
        	// option pane's button.
        	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        	dialog.pack();
        	dialog.setLocationRelativeTo(f1);
        	// setVisible(true) on a modal dialog blocks the calling handler until the property
        	// listener hides it.
        	dialog.setVisible(true);
	}	
    /**
     * Reloads rows from the database into the shared model and re-applies the header, width and
     * alignment setup to the table.
     */
    public static void pomrefresh()
    {
    	String []par = {"","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]=w_operater;

        Vector pom = getFileStats();


		// setDataVector replaces all rows in _model; setModel makes the table rebuild its columns
		// from the model, which drops the earlier column settings.
		_model.setDataVector(pom, vnames);
	    jt.setModel(_model);

       
        // Because the columns were rebuilt, the header font, header renderer, preferred widths and
        // right alignment must be set again here, as in the constructor.
        Font pomfont = new Font ("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = jt.getColumnModel().getColumns();
        while(columns.hasMoreElements()){
          ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);    
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);    
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(10).setPreferredWidth(80);    
                jt.getColumnModel().getColumn(11).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(12).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(13).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(14).setPreferredWidth(80);    
		jt.getColumnModel().getColumn(15).setPreferredWidth(80);    

        // Columns 0 to 3 and 5 to 13 are right-aligned again; column 4 stays left-aligned.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);

        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);
        TableColumn namecol8 = jt.getColumnModel().getColumn(8);
        namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(renderer_right);

            // The status label is cleared after every refresh, so an old prompt or error
            // disappears.
            poruka.setForeground(Color.red );
            poruka.setText(Fun.Convert(""));
   }  
	
    /**
     * Entry point: expects at least seven arguments; the array is read before the try, so a
     * shorter array throws ArrayIndexOutOfBoundsException out of main.
     */
    public static void main(String args[])
    {
	// args[0] to args[5] are the context values and args[6] is the operator name.
	w_poduzece = args[0];
        w_nivo =args[1];
	w_skladiste =args[2];
        w_trgovina =args[3];
        w_godina =args[4];
        w_status =args[5]; 
        w_operater =args[6];   

	try {			          	


		try{
              	// Loads the settings; a failure is printed, and the lookups below still run.
              	IniXml.IniXml();
            }
            catch(Exception ep){ep.printStackTrace();}
        	
                // Each missing setting falls back to the text "N/A".
                helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        	
        	
        	

            dbDriver =  IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser =  IniXml.opcije.get("dbUser","N/A");
            dbPassword =  IniXml.opcije.get("dbPassword","N/A");	        	
        try {
              String databaseDriverName = dbDriver;
              // Loads the JDBC driver class by name from the settings before DriverManager is
              // asked for a connection.
              Class.forName(databaseDriverName).newInstance();

               // If the driver or the connection fails, the error is printed and con stays null;
               // the frame is still built, and its queries then fail and are caught.
               con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
            }

		Ug10p01 tf = new Ug10p01();
		// Registers another listener that closes the shared connection when the window closes.
		tf.addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) {
		            try {
		                con.close();
        	      } 
        	      catch (Exception sqle) 
        	      {
        	                sqle.printStackTrace();
        	                System.out.println(sqle.getMessage());
        	              }
        	      }
        	    });

	// The window becomes visible only after the constructor has loaded the data and built the
	// layout.
	tf.setVisible(true);

	 } catch (Exception e) {
    	e.printStackTrace();
    	System.out.println("Error in main");
	}//catch
    }
}
