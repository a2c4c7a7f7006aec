/*
 * Shows one company's form items in a Swing frame as a 39-column table, taken from the run with
 * the highest brobrad whose statobr is 0, with buttons along the bottom. main must run first: it
 * stores seven context arguments in static fields, reads configuration, opens the single static
 * JDBC connection and only then builds the frame. The constructor and pomrefresh both fill the
 * table from getFileStats, which finds the run keys and then turns each joined item row into a
 * Vector of display strings, computing several columns from others. The add, edit, delete, print
 * and search handlers each check a right through Autorizacija first and call Fun.Greska when it is
 * refused; add and edit then open Ug13p03_11. The table, its model, the status label and the
 * connection are static and shared by all handlers.
 */
package hr.obradex.ug.ug13p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Because the table, model, status label and connection are static, a second instance of this
 * frame would share them with the first.
 */
public class Ug13p03_10 extends MyJFrame {


	//=========================================================================
	//=========================================================================
	
    public static  String 		w_prghelp="Ug13p03_10";
    
	/**
	 * Filled by main from IniXml.opcije, with "N/A" used when a key is absent; helpDirectory is
	 * read by the help button to build the PDF path.
	 */
	public static  String    	helpDirectory="";
	public static  String    	databaseDirectory="";
    public static  String    	sNameOfPdf="";
    public static  String  	 	acrobatpath="";
	public static  String    	pdfDirectory="";
	
	
	/**
	 * Connection settings read by main before it loads the driver class and opens con.
	 */
	public static	String		dbDriver="";
	public static	String		dbUrl="";
	public static	String		dbUser="";
	public static	String		dbPassword="";
	
	/**
	 * One connection serves every query in this class; main opens it and the window-closing
	 * listeners close it. If opening fails it stays null, and getFileStats then ends in its catch
	 * block and returns null.
	 */
	public static	Connection 	con;
	public static 	int		 	wbrojac=0;

	/**
	 * Status line under the table. It is created near the end of the constructor, so the button
	 * handlers and pomrefresh, which write to it, can only work once construction has finished.
	 */
	protected static JLabel 	 poruka;
	
	public static 	String sql_where="";	
	
	/**
	 * Context from main's first six arguments; every authorization array copies these into slots 0
	 * to 5, and w_poduzece also filters both queries in getFileStats.
	 */
	public static 	String w_poduzece="0";
	public static 	String w_nivo    ="0";
	public static 	String w_skladiste  ="0";
	public static 	String w_trgovina="0";
	public static 	String w_godina  ="0";
	public static 	String w_status  ="0";
	/**
	 * Operator from args[6]; it replaces the program code in slot 6 once authorization has passed.
	 */
	public static 	String w_operater="";
	
	static          int 		tparmobr_poduzece = 0;
	/**
	 * Run number found by the first query in getFileStats; it keys the item query and the add
	 * handler passes it in slot 7. If no run matches, it keeps its previous value, which is 0 at
	 * start.
	 */
	static          int 		tparmobr_brobrad = 0;
	static          int 		tparmobr_godobr = 0;
	static          int 		tparmobr_mjeobr = 0;
	static          String 		tparmobr_datobr = "";
	static          String 		tparmobr_nazobr = "";
	static          double 		tparmobr_vrebod = 0.0d;
	static          int 		tparmobr_statobr = 0;
	static          int 		tparmobr_fondsat = 0;
	static          int 		tparmobr_vrstobr = 0;
	static          double 		tparmobr_minpla = 0.0d;
	static          double 		tparmobr_akontapo = 0.0d;
	static          int 		tparmobr_obusta = 0;
	static          int 		tparmobr_idoid = 0;
	static          double 		tparmobr_bezdop = 0.0d;
	static          int 		tparmobr_brjoppd = 0;
	/**
	 * Read from the same run row as brobrad and used as the third parameter of the item query.
	 */
	static          int 		tparmobr_vrizv = 0;

	JFrame f1;
	Ug13p03_10 ff;
	
	/**
	 * Built in the constructor with a model of its own, then switched to _model by the first
	 * pomrefresh.
	 */
	static JTable jt;
	/**
	 * Header labels, 39 entries. JTable matches values to headers by position, so every row from
	 * getFileStats must list its values in this same order.
	 */
	@SuppressWarnings("rawtypes")
	static Vector vnames;
	/**
	 * Reused by every refresh; setDataVector replaces both rows and column names in one call.
	 */
	static  DefaultTableModel _model = new DefaultTableModel();
	


	//=========================================================================
	//=========================================================================
	@SuppressWarnings("unchecked")
	public  Ug13p03_10() {
		
		// Builds the whole window. getFileStats runs early here, so main must already have opened
		// con and filled the w_ context fields.
		super.setTitle("JOPPD");
		setSize(1024,720);
		Fun.center(this);
			    		    
		// Kept so the anonymous listeners can pass the frame itself, because inside them this
		// refers to the listener object.
		ff= this;

		// Closing the window closes the shared connection; main adds a second listener that does
		// the same.
		addWindowListener  (new WindowAdapter() {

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


		// Initial rows. Each row holds 39 values, matching the 39 labels added below.
		Vector stats = getFileStats();
		vnames = new Vector();

		// Labels are numbered after the form fields they show and contain \n breaks; the headers
		// are drawn by the MultiLineHeaderRenderer set below.
		vnames.add(Fun.Convert("Poduze\u0107e"));
		vnames.add(Fun.Convert("Broj \n obrade"));
		vnames.add(Fun.Convert("Broj \n JOPPD"));
		vnames.add(Fun.Convert("Red.Br \n JOPPD"));
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Naziv radnika"));
		vnames.add(Fun.Convert("6.1 \nOznaka\n stjecatelja \n osiguranika "));
		vnames.add(Fun.Convert("6.2 \nOznaka\n primitka/obaveze\n doprinosa"));
		vnames.add(Fun.Convert("7.1 \nObaveza\n dodatnog doprinosa \n za MIO sta\u017e s \n pove\u0107anim trajanjem "));
		vnames.add(Fun.Convert("7.2. Obveza\n posebnog doprinosa\n za poticanje\n zapo\u0161ljavanja osoba\n s invaliditetom"));
		vnames.add(Fun.Convert("8. Oznaka\n prvog/zadnjeg\n mjeseca u\n osiguranju po istoj\n osnovi"));
		vnames.add(Fun.Convert("9. Oznaka punog/\n nepunog radnog\n vremena ili rada s\n polovicom radnog\n vremena"));
		vnames.add(Fun.Convert("10. \nSati \nrada"));
		vnames.add(Fun.Convert("10.0.\n Neodr-\na\u0111eni \nsati rada"));
		vnames.add(Fun.Convert("10.1.\n Razdoblje\n obra\u010duna\n od"));
		vnames.add(Fun.Convert("10.2.\n Razdoblje\n obra\u010duna\n do"));
		vnames.add(Fun.Convert("11.\n Iznos \nprimitka\n (oporezivi)"));
		vnames.add(Fun.Convert("12.\n Osnovica\n za\n obra\u010dun \n doprinosa"));
		vnames.add(Fun.Convert("12.1. \nDoprinos za\n mirovinsko\n osiguranje"));
		vnames.add(Fun.Convert("12.2. \nDoprinos za\n mirovinsko\n osiguranje - II\n STUP"));
		vnames.add(Fun.Convert("12.3. \nDoprinos za\n zdravstveno\n osiguranje"));
		vnames.add(Fun.Convert("12.4. \nDoprinos za\n za\u0161titu zdravlja na \n radu"));
		vnames.add(Fun.Convert("12.5. \nDoprinos za\n zapo\u0161ljavanje  "));
		vnames.add(Fun.Convert("12.6. \nDodatni\n doprinos za \n mirovinsko osig. za\n sta\u017e osiguranja koji se\n ra\u010duna s pove\u0107anim\n trajanjem"));
		vnames.add(Fun.Convert("12.7. \nDodatni doprinos\n za mirovinsko osiguranje\n za sta\u017e osiguranja koji se\n ra\u010duna s pove\u0107anim\n trajanjem - II STUP"));
		vnames.add(Fun.Convert("12.8. \nPoseban doprinos\n za kori\u0161tenje zdravstvene\n za\u0161tite u inozemstvu "));
		vnames.add(Fun.Convert("12.9. \nPoseban\n doprinos za\n zapo\u0161ljavanje\n osoba s\n invaliditetom"));
		vnames.add(Fun.Convert("13.1. Izdatak"));
		vnames.add(Fun.Convert("13.2. Izdatak -\n upla\u0107eni\n doprinos za\n mirovinsko\n osiguranje"));
		vnames.add(Fun.Convert("13.3. Dohodak"));
		vnames.add(Fun.Convert("13.4. Osobni \n odbitak"));
		vnames.add(Fun.Convert("13.5. Porezna\n osnovica"));
		vnames.add(Fun.Convert("14.1. Iznos\n obra\u010dunanog poreza\n na dohodak"));
		vnames.add(Fun.Convert("14.2. Iznos \n obra\u010dunanog prireza \n porezu na dohodak"));
		vnames.add(Fun.Convert("15.1. Oznaka\n neoporezivog\n primitka"));
		vnames.add(Fun.Convert("15.2. Iznos\n neoporezivog\n primitka"));
		vnames.add(Fun.Convert("16.1. Oznaka na\u010dina \n isplate"));
		vnames.add(Fun.Convert("16.2. Iznos za\n isplatu"));
		vnames.add(Fun.Convert("17. Obra\u010dunaniprimitak od \n nesam. rada\n (pla\u0107a)"));

		 jt = new JTable(stats, vnames);

         // With auto-resize off the columns keep their preferred widths, and the scroll pane
         // scrolls sideways instead of squeezing all 39 into the window.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setColumnSelectionAllowed(false);

         JScrollPane jsp = new JScrollPane(jt);
         getContentPane().add(jsp, BorderLayout.CENTER);
         getContentPane().setBounds(75,90,800,800);

         

         Font pomfont= new Font("Dialog", Font.BOLD, 15);		
         jt.getTableHeader().setFont(pomfont); 

         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();


         // One renderer instance is shared by every column. The columns exist only once the JTable
         // has been built from vnames, so this loop must come after it.
         Enumeration columns = jt.getColumnModel().getColumns();

         while (columns.hasMoreElements())
             ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);

         // Widths by index: 80 for the key and code columns, 200 for the worker name in column 5,
         // and 100 from column 15 on. pomrefresh repeats this list because installing a model
         // rebuilds the columns.
         jt.getColumnModel().getColumn(0).setPreferredWidth(80);
         jt.getColumnModel().getColumn(1).setPreferredWidth(80);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(80);
         jt.getColumnModel().getColumn(4).setPreferredWidth(80);
         jt.getColumnModel().getColumn(5).setPreferredWidth(200);
         jt.getColumnModel().getColumn(6).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(8).setPreferredWidth(80);
         jt.getColumnModel().getColumn(9).setPreferredWidth(80);
         jt.getColumnModel().getColumn(10).setPreferredWidth(80);
         jt.getColumnModel().getColumn(11).setPreferredWidth(80);
         jt.getColumnModel().getColumn(12).setPreferredWidth(80);
         jt.getColumnModel().getColumn(13).setPreferredWidth(80);
         jt.getColumnModel().getColumn(14).setPreferredWidth(80);
         jt.getColumnModel().getColumn(15).setPreferredWidth(100);
         jt.getColumnModel().getColumn(16).setPreferredWidth(100);
         jt.getColumnModel().getColumn(17).setPreferredWidth(100);
         jt.getColumnModel().getColumn(18).setPreferredWidth(100);
         jt.getColumnModel().getColumn(19).setPreferredWidth(100);
         jt.getColumnModel().getColumn(20).setPreferredWidth(100);
         jt.getColumnModel().getColumn(21).setPreferredWidth(100);
         jt.getColumnModel().getColumn(22).setPreferredWidth(100);
         jt.getColumnModel().getColumn(23).setPreferredWidth(100);
         jt.getColumnModel().getColumn(24).setPreferredWidth(100);
         jt.getColumnModel().getColumn(25).setPreferredWidth(100);
         jt.getColumnModel().getColumn(26).setPreferredWidth(100);
         jt.getColumnModel().getColumn(27).setPreferredWidth(100);
         jt.getColumnModel().getColumn(28).setPreferredWidth(100);
         jt.getColumnModel().getColumn(29).setPreferredWidth(100);
         jt.getColumnModel().getColumn(30).setPreferredWidth(100);
         jt.getColumnModel().getColumn(31).setPreferredWidth(100);
         jt.getColumnModel().getColumn(32).setPreferredWidth(100);
         jt.getColumnModel().getColumn(33).setPreferredWidth(100);
         jt.getColumnModel().getColumn(34).setPreferredWidth(100);
         jt.getColumnModel().getColumn(35).setPreferredWidth(100);
         jt.getColumnModel().getColumn(36).setPreferredWidth(100);
         jt.getColumnModel().getColumn(37).setPreferredWidth(100);
         jt.getColumnModel().getColumn(38).setPreferredWidth(100);
         
         // numericki stupci poravnati desno
         
         DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         // 4 is SwingConstants.RIGHT. The one renderer is shared by the listed columns, whose
         // indices refer to positions in the row built by getFileStats; for example, 12 holds the
         // hours and 16 to 33 the money columns.
         renderer_right.setHorizontalAlignment(4);
         TableColumn c_12 = jt.getColumnModel().getColumn(12);
         c_12.setCellRenderer(renderer_right);
         TableColumn c_15 = jt.getColumnModel().getColumn(15);
         c_15.setCellRenderer(renderer_right);
         TableColumn c_16 = jt.getColumnModel().getColumn(16);
         c_16.setCellRenderer(renderer_right);
         TableColumn c_17 = jt.getColumnModel().getColumn(17);
         c_17.setCellRenderer(renderer_right);
         TableColumn c_18 = jt.getColumnModel().getColumn(18);
         c_18.setCellRenderer(renderer_right);
         TableColumn c_19 = jt.getColumnModel().getColumn(19);
         c_19.setCellRenderer(renderer_right);
         TableColumn c_20 = jt.getColumnModel().getColumn(20);
         c_20.setCellRenderer(renderer_right);
         TableColumn c_21 = jt.getColumnModel().getColumn(21);
         c_21.setCellRenderer(renderer_right);
         TableColumn c_22 = jt.getColumnModel().getColumn(22);
         c_22.setCellRenderer(renderer_right);
         TableColumn c_23 = jt.getColumnModel().getColumn(23);
         c_23.setCellRenderer(renderer_right);
         TableColumn c_24 = jt.getColumnModel().getColumn(24);
         c_24.setCellRenderer(renderer_right);
         TableColumn c_25 = jt.getColumnModel().getColumn(25);
         c_25.setCellRenderer(renderer_right);
         TableColumn c_26 = jt.getColumnModel().getColumn(26);
         c_26.setCellRenderer(renderer_right);
         TableColumn c_27 = jt.getColumnModel().getColumn(27);
         c_27.setCellRenderer(renderer_right);
         TableColumn c_28 = jt.getColumnModel().getColumn(28);
         c_28.setCellRenderer(renderer_right);
         TableColumn c_29 = jt.getColumnModel().getColumn(29);
         c_29.setCellRenderer(renderer_right);
         TableColumn c_30 = jt.getColumnModel().getColumn(30);
         c_30.setCellRenderer(renderer_right);
         TableColumn c_31 = jt.getColumnModel().getColumn(31);
         c_31.setCellRenderer(renderer_right);
         TableColumn c_32 = jt.getColumnModel().getColumn(32);
         c_32.setCellRenderer(renderer_right);
         TableColumn c_33 = jt.getColumnModel().getColumn(33);
         c_33.setCellRenderer(renderer_right);
         TableColumn c_34 = jt.getColumnModel().getColumn(34);
         c_34.setCellRenderer(renderer_right);
         TableColumn c_36 = jt.getColumnModel().getColumn(36);
         c_36.setCellRenderer(renderer_right);
         TableColumn c_37 = jt.getColumnModel().getColumn(37);
         c_37.setCellRenderer(renderer_right);
         
         //************************************************************************

         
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
         JB_refres.setMnemonic(KeyEvent.VK_O);
         
         JButton JB_help = new JButton(Fun.Convert("Pomo}"));
         JB_help.setMnemonic(KeyEvent.VK_H);

         JB_dodavanje.addActionListener
         (
          new ActionListener() 
 		 {

             // Add: after the right is checked, Ug13p03_11 opens with the context, the operator,
             // the current run number in slot 7 and empty slots 8 and 9, which the edit handler
             // fills with row keys instead.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
             // ============================================================================
 				
           	  String[] par={"","","","","","","","","","",""};
           	  par[0]=w_poduzece;
           	  par[1]=w_nivo;
           	  par[2]=w_skladiste;
           	  par[3]=w_trgovina;
           	  par[4]=w_godina;
           	  par[5]=w_status;
           	  
           	  par[6]="Od13p03_11";
 		  

			   if (Autorizacija.Autorizacija(par)==true)
			   	{

 		          try 
   		          {
          			// Slot 6 now switches from the program code to the operator.
          			par[6] = w_operater;
       				par[7]=Integer.toString(tparmobr_brobrad);
       				par[8]="";
       				par[9]="";
       				
          			// ff is passed rather than this, which here would name the listener.
          			Ug13p03_11.main(par,ff);

           	        poruka.setForeground(Color.red);
           	        // Clears the status line once the child form has been opened.
           	        poruka.setText(Fun.Convert(""));


   		          } catch (Exception ep) { ep.printStackTrace();}

			   	}
			    else
				{
				    // A refused right is reported through Fun.Greska.
				    Fun.Greska(f1);
				 }

   			 }
		  }
          
  		 ); // kraj add event

         //************************************************************************

         JB_ispravak.addActionListener
         (
          new ActionListener() 
 		 {

             // Edit: needs a selected row, whose keys are passed to the same child form used for
             // adding.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
        	  int yk= jt.getSelectedRow();
           	  // yk is -1 when no row is selected, which the branch below turns into a status
           	  // message. This array has fifteen slots, of which 0 to 9 are set.
           	  String[] par={"","","","","","","","","","","","","","",""};
           	  par[0]=w_poduzece;
           	  par[1]=w_nivo;
           	  par[2]=w_skladiste;
           	  par[3]=w_trgovina;
           	  par[4]=w_godina;
           	  par[5]=w_status;
           	  // The program code checked for editing differs from the one used for adding.
           	  par[6]="Od10p01_2";
 		  

			   if (Autorizacija.Autorizacija(par)==true)
			   	{

                   try 
   		          {
                    if (yk> -1 )
       		        {
              			par[6] = w_operater;
           				// Columns 1, 2 and 3 hold brobrad, brojoppd and rbstavke as placed by
           				// getFileStats, and go into slots 7 to 9.
           				par[7]=jt.getValueAt(yk, 1).toString();
           				par[8]=jt.getValueAt(yk, 2).toString();;
           				par[9]=jt.getValueAt(yk, 3).toString();;
           				
              			Ug13p03_11.main(par,ff);

               	        poruka.setForeground(Color.red);
               	        poruka.setText(Fun.Convert(""));
       		        }
                    else
             	      { 
                    	   poruka.setForeground(Color.red);
                    	   poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
             	      }
   		          
   		          } catch (Exception ep) { ep.printStackTrace();}

			   	}
			    else
				{
				    Fun.Greska(f1);
				 }

   			 }
		  }
          
  		 ); // kraj add event

         //************************************************************************

         JB_brisi.addActionListener
         (
          new ActionListener() 
 		 {

             // Delete: checks its own right and requires a selected row; the company code from
             // column 0 goes into slot 7.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
        	  int yk= jt.getSelectedRow();
           	  String[] par={"","","","","","","","","",""};
           	  par[0]=w_poduzece;
           	  par[1]=w_nivo;
           	  par[2]=w_skladiste;
           	  par[3]=w_trgovina;
           	  par[4]=w_godina;
           	  par[5]=w_status;
           	  
           	  par[6]="Od10p01_3";
 		  

			   if (Autorizacija.Autorizacija(par)==true)
			   	{

   		          try 
   		          {
   		  	   	   if (yk> -1 )
					   	{
              			par[6] = w_operater;
     					par[7]=jt.getValueAt(yk, 0).toString();
          			
               	        poruka.setForeground(Color.red);
               	        poruka.setText(Fun.Convert(""));
         				}
					   else
					   { 
						   poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
					   }


   		          } catch (Exception ep) { ep.printStackTrace();}

			   	}
			    else
				{
				    Fun.Greska(f1);
				 }

   			 }
		  }
          
  		 ); // kraj add event

         //************************************************************************
        
         
         JB_stampa.addActionListener
        (
         new ActionListener() 
		 {

            // Print: checks its right, then sets slot 6 to the operator and slot 7 to "0" and
            // clears the status line.
            public void actionPerformed(ActionEvent event) 
            {
            // ============================================================================
            	
	            String[] par={"","","","","","","","","",""};
	            par[0]=w_poduzece;
	            par[1]=w_nivo;
	            par[2]=w_skladiste;
	            par[3]=w_trgovina;
	            par[4]=w_godina;
	            par[5]=w_status;
	            par[6]="Od10p01_5";
			  

				if (Autorizacija.Autorizacija(par)==true)
				{

  		          try 
  		          {
          			par[6] = w_operater;
      				par[7]="0";
               	    poruka.setForeground(Color.red);
               	    poruka.setText(Fun.Convert(""));

  		          } catch (Exception ep) { ep.printStackTrace();}

				}
				else
				{
				    Fun.Greska(f1);
				}

  			 }
		  }
  		 ); // kraj add event

         //************************************************************************
        
         JB_trazi.addActionListener
         (
          new ActionListener() 
 		 {

             // Search: checks its right and clears the status line.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
            	  
            	  
           	  String[] par={"","","","","","",""};
           	  par[0]=w_poduzece;
           	  par[1]=w_nivo;
           	  par[2]=w_skladiste;
           	  par[3]=w_trgovina;
           	  par[4]=w_godina;
           	  par[5]=w_status;
           	  par[6]="Od10p01_6";
 		  
			   if (Autorizacija.Autorizacija(par)==true)
			   	{

     	          try 
    	          {
                 	    poruka.setForeground(Color.red);
                 	    poruka.setText(Fun.Convert(""));
    	          	 
    	          } catch (Exception ep) { ep.printStackTrace();}

			   	}
			    else
				{
				    Fun.Greska(f1);
				 }

   			 }
		  }
          
  		 ); // kraj add event

         //************************************************************************
        
         JB_refres.addActionListener
         (
          new ActionListener() 
 		 {
             // Reloads the table from the database; this button needs no authorization.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
            	  
            	  
            	  pomrefresh();
    	         
   			 }
		  }
          
  		 ); // kraj add event

         // ============================================================================
         // ============================================================================
         //help
   		   JB_help.addActionListener
         (
          new ActionListener() 
		 {
             // With helpDirectory set to /docs, the path becomes /docs/Ug13p03_10.pdf and is
             // handed to Fun.run as a one-element array. When the key was missing from the
             // configuration, the directory part is the "N/A" fallback.
             public void actionPerformed(ActionEvent event) 
             {
             // ============================================================================
       	   
            	 String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
            	 
            	 try 
            	 		{
	            	      Fun.run(ppp);
            	        } 
            	 catch (Exception e) { e.printStackTrace();}
          	 
          	 
   			 }
		  }
  		 );
   		   
   		   //***********************************************************************************
   		   //***********************************************************************************

        poruka = new JLabel("                                                                              ");
        // Centered red text with no border; the long run of spaces in the initial text sets the
        // label's preferred width.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // p1 and p keep JPanel's default FlowLayout, which ignores the BorderLayout.CENTER
        // arguments, so the buttons line up left to right in the order they are added.
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);

        JPanel p = new JPanel();

        p.add(JB_dodavanje, BorderLayout.CENTER);
        p.add(JB_ispravak, BorderLayout.CENTER);
        p.add(JB_brisi, BorderLayout.CENTER);
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_refres, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);

        JPanel textControlsPane =new JPanel();

        // The constraints name components by the keys used in the add calls below. The scroll pane
        // spans the form's width and stops 10 pixels above p1; p1 sits 4 pixels above p, p sits 8
        // pixels above the bottom, and both are centered.
        String[] constraints = {
                /*jsp */   "jsp.top=form.top-1",
                /*jsp */   "jsp.left=form.left+1",
                /*jsp */   "jsp.right=form.right-1",
                /*jsp */   "jsp.bottom=p1.top-10",
                                          
                /*p1 */    "p1.bottom=p.top-4",
                /*p1 */    "p1.hcenter=form.hcenter",

                /*p */     "p.bottom=form.bottom-8",
                /*p */     "p.hcenter=form.hcenter"
        };


        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm );           
        // Adding jsp here moves it out of the original content pane, which setContentPane then
        // replaces.
        textControlsPane.add("jsp",jsp); 
        textControlsPane.add("p1",p1);
        textControlsPane.add("p",p);
        

        setContentPane(textControlsPane);

     
	} // end contructor
			

	
	static class DateRenderer extends DefaultTableCellRenderer {
        
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");   
        public DateRenderer() { }
        
        public void setValue(Object value) {
            if(formatter==null) {
                formatter=DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value==null)?"":formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
	
	
	
	 /**
	  * Loads the table rows. The first query takes the first row of tparmobr_ug for the company
	  * with statobr 0, ordered by brobrad descending, so the highest run number, and stores its
	  * brobrad and vrizv. The second reads that run's tjoppd_pm_ug items, inner-joined to
	  * tradniko_ug for the worker name, so items without a matching worker row are left out. Each
	  * row becomes a Vector of 39 strings. Any exception is printed and null is returned.
	  */
	 @SuppressWarnings("rawtypes")
	public static Vector getFileStats() {

	        try 
	        {
	        	// ====================================
	        	// ucitaj zadnji brobrad i vrizv
	        	// ====================================
	        	

	   	     String    sql_count = 
	 	             " select *  from tparmobr_ug where  "+
	  	             "              poduzece = ? and " +
	  	             "   statobr  = " + 0	+        
	  	             " order by poduzece,brobrad desc";
                    	
	  	     // Only the company is bound as a parameter; the 0 for statobr is written into the SQL
	  	     // text.
	  	     PreparedStatement stmt_count    =con.prepareStatement(sql_count);
	  	     stmt_count.setString(1, w_poduzece);
	         ResultSet rs1=stmt_count.executeQuery();

	         	
	         	
	         	// Only the first row counts. When none matches, the two static fields keep the
	         	// values from the previous call.
	         	if ( rs1.next()==true)
	         	{
					 	 	tparmobr_brobrad= rs1.getInt("brobrad");
						    tparmobr_vrizv  = rs1.getInt("vrizv");			 	 	
				}
	 
	         	rs1.close();
	         	stmt_count.close();
	
	        	// ====================================
	        	// ucitaj stavke JOPPD za zadnju obradu
	        	// ====================================

	        	
	        	String    sql =
                        
                        " select   t1.poduzece  ,    " + 
                        " t1.brobrad   ,    " +       
                        " t1.brojoppd  ,    " + 
                        " t1.sifrad    ,    " + 
                        " t1.j_6_1     ,    " + 
                        " t1.j_6_2     ,    " + 
                        " t1.j_2       ,    " + 
                        " t1.j_7_1     ,    " + 
                        " t1.j_7_2     ,    " + 
                        " t1.j_8       ,    " + 
                        " t1.j_9       ,    " + 
                        " t1.j_10      ,    " + 
                        " t1.j_10_0    ,    " + 
                        " t1.j_10_1    ,    " + 
                        " t1.j_10_2    ,    " + 
                        " t1.j_11      ,    " + 
                        " t1.j_12      ,    " + 
                        " t1.j_12_1    ,    " + 
                        " t1.j_12_2    ,    " + 
                        " t1.j_12_3    ,    " + 
                        " t1.j_12_4    ,    " + 
                        " t1.j_12_5    ,    " + 
                        " t1.j_12_6    ,    " + 
                        " t1.j_12_7    ,    " + 
                        " t1.j_12_8    ,    " + 
                        " t1.j_12_9    ,    " + 
                        " t1.j_13_1    ,    " + 
                        " t1.j_13_4    ,    " + 
                        " t1.j_14_1    ,    " + 
                        " t1.j_14_2    ,    " + 
                        " t1.j_15_1    ,    " +
                        " t1.j_15_2    ,    " +
                        " t1.j_16_1    ,    " +
                        " t1.j_17      ,    " +
                        " t1.rbstavke  ,    " + 
                        " t2.prezime   ,    " + 
                        " t2.ime            "+  
               "from tjoppd_pm_ug t1 , tradniko_ug t2 where  "+
                "              t1.poduzece = ? "+
                "  and  t1.brobrad  = ? "+
                "  and  t1.vrizv    = ? "+
                "  and  t2.poduzece = t1.poduzece "+
                "  and  t2.sifrad   = t1.sifrad   "+				
                " order by t1.poduzece,t1.brobrad,t1.vrizv,t1.sifrad,t1.rbstavke";


                // Passes the query text to Fun.MyDebug before it runs.
                Fun.MyDebug(sql);
                
                PreparedStatement stmt_read    =con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setInt(2, tparmobr_brobrad);
                stmt_read.setInt(3, tparmobr_vrizv);
		        ResultSet rs=stmt_read.executeQuery();

	            @SuppressWarnings("rawtypes")
				Vector results = new Vector();
	            @SuppressWarnings("rawtypes")
				Vector red  = null;
				int i=0;	
				// kune groups thousands and keeps two decimals, so 1234.5 gives 1,234.50, with
				// separators taken from the default locale; sati has no grouping, so 7.5 gives
				// 7.50.
				DecimalFormat kune = new DecimalFormat("##,###,##0.00");
				DecimalFormat sati = new DecimalFormat("####0.00");
				
	            // The add order below fixes the table layout: 0 company, 1 brobrad, 2 brojoppd, 3
	            // rbstavke, 4 worker id, 5 name, 6 to 11 the 6.1 to 9 fields as text, 12 and 13
	            // hours, 14 and 15 dates, and money or code columns from 16 on.
	            while(rs.next())
		         {
	        		red  = new Vector();
						
						red.add(rs.getString("poduzece")     ); 
						red.add(rs.getString("brobrad")      ); 
						red.add(rs.getString("brojoppd")     ); 
						red.add(rs.getString("rbstavke")     ); 
						red.add(rs.getString("sifrad")       ); 
						// Both name parts are trimmed before joining. A null surname or first name
						// throws here, which ends the whole load in the outer catch.
						red.add(rs.getString("prezime").trim()+" "+rs.getString("ime").trim() ); 
						red.add(rs.getString("j_6_1")        ); 
						red.add(rs.getString("j_6_2")        ); 
						red.add(rs.getString("j_7_1")        ); 
						red.add(rs.getString("j_7_2")        ); 
						red.add(rs.getString("j_8")          ); 
						red.add(rs.getString("j_9")          ); 
						red.add(sati.format(rs.getDouble("j_10")) ); 
						red.add(sati.format(rs.getDouble("j_10_0"))); 

                       
                              try { 
                                    // Rewrites year-month-day text as day.month.year: the year is
                                    // taken from indices 0 to 4, the month from 5 to 7 and the day
                                    // from index 8 to the end, so YYYY-MM-DD becomes DD.MM.YYYY. A
                                    // shorter string, or any other exception, puts ERROR in the
                                    // cell, which keeps the row at 39 values.
                                    String ddd = Fun.myGetString(rs,"j_10_1");
                                    String dday= ddd.substring(8);
                                    String dmonth = ddd.substring(5,7);
                                    String dyear = ddd.substring(0,4);
                                    String novi_datum = dday+"."+dmonth +"."+dyear;
                                    red.add(novi_datum);
                                    
                                     } catch (Exception sqlf) { 
                               	                   red.add("ERROR");
                               	                   }

                               
                               
                             try { 
                                   // Same conversion for the end of the period; its own try keeps
                                   // one bad date from affecting the other.
                                   String ddd = Fun.myGetString(rs,"j_10_2");
                                   String dday= ddd.substring(8);
                                   String dmonth = ddd.substring(5,7);
                                   String dyear = ddd.substring(0,4);
                                   String novi_datum = dday+"."+dmonth +"."+dyear;
                                   red.add(novi_datum);
                                   
                                    } catch (Exception sqlf) { 
                              	                   red.add("ERROR");
                              	                   }
                         
                        
						red.add(kune.format(rs.getDouble("j_11")));
						red.add(kune.format(rs.getDouble("j_12")));
						red.add(kune.format(rs.getDouble("j_12_1")));
						red.add(kune.format(rs.getDouble("j_12_2")));
						red.add(kune.format(rs.getDouble("j_12_3")));
						red.add(kune.format(rs.getDouble("j_12_4")));
						red.add(kune.format(rs.getDouble("j_12_5")));
						red.add(kune.format(rs.getDouble("j_12_6")));
						red.add(kune.format(rs.getDouble("j_12_7")));
						red.add(kune.format(rs.getDouble("j_12_8")));
						red.add(kune.format(rs.getDouble("j_12_9")));
						red.add(kune.format(rs.getDouble("j_13_1")));
						
						// 13.2 is computed rather than read: the sum of 12.1 and 12.2.
						double sum_13_2  = rs.getDouble("j_12_1")+rs.getDouble("j_12_2");
						red.add(kune.format(sum_13_2));
						// 13.3 equals 11 minus 13.2 minus 13.1. For example, 11 = 1000.00, 12.1 =
						// 150.00, 12.2 = 50.00 and 13.1 = 0 give 13.2 = 200.00 and 13.3 = 800.00.
						double sum_13_3  = rs.getDouble("j_11")-sum_13_2-rs.getDouble("j_13_1");
						red.add(kune.format(sum_13_3));
						red.add(kune.format(rs.getDouble("j_13_4")));
                        // 13.5 equals 13.3 minus 13.4; in the example, 13.4 = 400.00 gives 400.00.
                        double sum_13_5 = sum_13_3-rs.getDouble("j_13_4");
					       red.add(kune.format(sum_13_5));
						red.add(kune.format(rs.getDouble("j_14_1")));
						red.add(kune.format(rs.getDouble("j_14_2")));
						// 15.1 and 16.1 are added as raw strings with no number formatting.
						red.add(rs.getString("j_15_1"));
						red.add(kune.format(rs.getDouble("j_15_2")));
						red.add(rs.getString("j_16_1"));
                        // 16.2 equals 13.3 minus 14.1 and 14.2; in the example, 14.1 = 80.00 and
                        // 14.2 = 8.00 give 712.00.
                        double sum_16_2 = sum_13_3-rs.getDouble("j_14_1")-rs.getDouble("j_14_2");
                        red.add(kune.format(sum_16_2));
                        red.add(kune.format(rs.getDouble("j_17")));

					                   	
						
						results.add(red);
		   	            		         
		         }
		    
	            rs.close();	
			    stmt_read.close();    	    
		        
	            return results;

	    }  
	    catch (Exception sqle) 
	    { 
		 sqle.printStackTrace(); 
		 System.out.println(sqle.getMessage()); 
		 // null tells the caller that the load failed; the constructor and pomrefresh hand the
		 // value straight to the table.
		 return null;
		}
	
	}
   //================================================================
   //================================================================
      @SuppressWarnings({ "unchecked", "deprecation" })
	public static void pomrefresh()
      {
         // Reloads the rows and applies the column setup again. It uses jt and poruka, so the
         // constructor must have run before it is called.
         String[] par={"","","","","","",""};
         
         par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
		 par[4]=w_godina;
		 par[5]=w_status;
		 par[6]=w_operater;
		 
		 Vector pom = getFileStats();
    	 // Replaces the rows and column names in _model, then installs it on jt. JTable rebuilds
    	 // its columns from a newly set model, so the header renderer, widths and alignment below
    	 // have to be set again on every refresh.
    	 _model.setDataVector(pom,vnames);
         jt.setModel(_model); 
   		    
         
         Font pomfont= new Font("Dialog", Font.BOLD, 15);
         jt.getTableHeader().setFont(pomfont); 


         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

         
         Enumeration columns = jt.getColumnModel().getColumns();

         while (columns.hasMoreElements())
             ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);

         
         jt.getColumnModel().getColumn(0).setPreferredWidth(80);
         jt.getColumnModel().getColumn(1).setPreferredWidth(80);
         jt.getColumnModel().getColumn(2).setPreferredWidth(80);
         jt.getColumnModel().getColumn(3).setPreferredWidth(80);
         jt.getColumnModel().getColumn(4).setPreferredWidth(80);
         jt.getColumnModel().getColumn(5).setPreferredWidth(200);
         jt.getColumnModel().getColumn(6).setPreferredWidth(80);
         jt.getColumnModel().getColumn(7).setPreferredWidth(80);
         jt.getColumnModel().getColumn(8).setPreferredWidth(80);
         jt.getColumnModel().getColumn(9).setPreferredWidth(80);
         jt.getColumnModel().getColumn(10).setPreferredWidth(80);
         jt.getColumnModel().getColumn(11).setPreferredWidth(80);
         jt.getColumnModel().getColumn(12).setPreferredWidth(80);
         jt.getColumnModel().getColumn(13).setPreferredWidth(80);
         jt.getColumnModel().getColumn(14).setPreferredWidth(80);
         jt.getColumnModel().getColumn(15).setPreferredWidth(100);
         jt.getColumnModel().getColumn(16).setPreferredWidth(100);
         jt.getColumnModel().getColumn(17).setPreferredWidth(100);
         jt.getColumnModel().getColumn(18).setPreferredWidth(100);
         jt.getColumnModel().getColumn(19).setPreferredWidth(100);
         jt.getColumnModel().getColumn(20).setPreferredWidth(100);
         jt.getColumnModel().getColumn(21).setPreferredWidth(100);
         jt.getColumnModel().getColumn(22).setPreferredWidth(100);
         jt.getColumnModel().getColumn(23).setPreferredWidth(100);
         jt.getColumnModel().getColumn(24).setPreferredWidth(100);
         jt.getColumnModel().getColumn(25).setPreferredWidth(100);
         jt.getColumnModel().getColumn(26).setPreferredWidth(100);
         jt.getColumnModel().getColumn(27).setPreferredWidth(100);
         jt.getColumnModel().getColumn(28).setPreferredWidth(100);
         jt.getColumnModel().getColumn(29).setPreferredWidth(100);
         jt.getColumnModel().getColumn(30).setPreferredWidth(100);
         jt.getColumnModel().getColumn(31).setPreferredWidth(100);
         jt.getColumnModel().getColumn(32).setPreferredWidth(100);
         jt.getColumnModel().getColumn(33).setPreferredWidth(100);
         jt.getColumnModel().getColumn(34).setPreferredWidth(100);
         jt.getColumnModel().getColumn(35).setPreferredWidth(100);
         jt.getColumnModel().getColumn(36).setPreferredWidth(100);
         jt.getColumnModel().getColumn(37).setPreferredWidth(100);
         jt.getColumnModel().getColumn(38).setPreferredWidth(100);

         // numericki stupci poravnati desno
         
         DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         renderer_right.setHorizontalAlignment(4);
         TableColumn c_12 = jt.getColumnModel().getColumn(12);
         c_12.setCellRenderer(renderer_right);
         TableColumn c_15 = jt.getColumnModel().getColumn(15);
         c_15.setCellRenderer(renderer_right);
         TableColumn c_16 = jt.getColumnModel().getColumn(16);
         c_16.setCellRenderer(renderer_right);
         TableColumn c_17 = jt.getColumnModel().getColumn(17);
         c_17.setCellRenderer(renderer_right);
         TableColumn c_18 = jt.getColumnModel().getColumn(18);
         c_18.setCellRenderer(renderer_right);
         TableColumn c_19 = jt.getColumnModel().getColumn(19);
         c_19.setCellRenderer(renderer_right);
         TableColumn c_20 = jt.getColumnModel().getColumn(20);
         c_20.setCellRenderer(renderer_right);
         TableColumn c_21 = jt.getColumnModel().getColumn(21);
         c_21.setCellRenderer(renderer_right);
         TableColumn c_22 = jt.getColumnModel().getColumn(22);
         c_22.setCellRenderer(renderer_right);
         TableColumn c_23 = jt.getColumnModel().getColumn(23);
         c_23.setCellRenderer(renderer_right);
         TableColumn c_24 = jt.getColumnModel().getColumn(24);
         c_24.setCellRenderer(renderer_right);
         TableColumn c_25 = jt.getColumnModel().getColumn(25);
         c_25.setCellRenderer(renderer_right);
         TableColumn c_26 = jt.getColumnModel().getColumn(26);
         c_26.setCellRenderer(renderer_right);
         TableColumn c_27 = jt.getColumnModel().getColumn(27);
         c_27.setCellRenderer(renderer_right);
         TableColumn c_28 = jt.getColumnModel().getColumn(28);
         c_28.setCellRenderer(renderer_right);
         TableColumn c_29 = jt.getColumnModel().getColumn(29);
         c_29.setCellRenderer(renderer_right);
         TableColumn c_30 = jt.getColumnModel().getColumn(30);
         c_30.setCellRenderer(renderer_right);
         TableColumn c_31 = jt.getColumnModel().getColumn(31);
         c_31.setCellRenderer(renderer_right);
         TableColumn c_32 = jt.getColumnModel().getColumn(32);
         c_32.setCellRenderer(renderer_right);
         TableColumn c_33 = jt.getColumnModel().getColumn(33);
         c_33.setCellRenderer(renderer_right);
         TableColumn c_34 = jt.getColumnModel().getColumn(34);
         c_34.setCellRenderer(renderer_right);
         TableColumn c_36 = jt.getColumnModel().getColumn(36);
         c_36.setCellRenderer(renderer_right);
         TableColumn c_37 = jt.getColumnModel().getColumn(37);
         c_37.setCellRenderer(renderer_right);
		    			    

         // Clears any earlier status message after the reload.
         poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert(""));

	}
      
      
	// =====================================
			
	public static void main(String[] args) 
	     {

	             // Needs at least seven arguments; a shorter array throws before the try block and
	             // no frame opens. The steps run in a fixed order: context fields, configuration,
	             // connection, then the frame, because the constructor queries con.
	             w_poduzece = args[0];
	       	     w_nivo     = args[1];
	    	     w_skladiste= args[2];
	    	     w_trgovina = args[3];
		         w_godina   = args[4];
		         w_status   = args[5];
		         w_operater = args[6];

                try 
	            {
	            	
		         try {
                     // A failure to load the configuration is only printed; the lookups below run
                     // anyway.
                     IniXml.IniXml();
                     } 
   		         catch (Exception ep) { ep.printStackTrace();}

                 // Each lookup falls back to "N/A" when the key is missing.
                 helpDirectory  = IniXml.opcije.get( "helpDirectory", "N/A" );   
                 databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
                 pdfDirectory   = IniXml.opcije.get( "pdfDirectory", "N/A" );
                 acrobatpath    = IniXml.opcije.get( "acrobatpath", "N/A" );	                                                
                 dbDriver       = IniXml.opcije.get( "dbDriver", "N/A" );
                 dbUrl          = IniXml.opcije.get( "dbUrl", "N/A" );
                 dbUser         = IniXml.opcije.get( "dbUser", "N/A" );
                 dbPassword     = IniXml.opcije.get( "dbPassword", "N/A" );
                 
	             try {
	                 
	                 String databaseDriverName = dbDriver;
	                 // Loads and instantiates the driver class named in the configuration before
	                 // asking DriverManager for a connection. If either step fails, the error is
	                 // printed, con stays null and the frame is still built.
	                 Class.forName(databaseDriverName).newInstance();
	                 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	            } 
	            catch (Exception sqle) 
	            { 
		          sqle.printStackTrace(); 
		          System.out.println(sqle.getMessage()); 
	            }

	            Ug13p03_10 tf= new Ug13p03_10();
	    
	            // A second closing listener on the same frame; both close con.
	            tf.addWindowListener  (new WindowAdapter() {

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
                
                tf.setVisible(true);
                


	             } 
	        catch(Exception e) 
	        {
	              // Any other failure during setup is printed together with a fixed message.
	              e.printStackTrace();
	              System.out.println("Error in main");
	        }
	      }

	
	}
